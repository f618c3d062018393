/*
 * Draws a preview of the user info container. It shows a sticker, a spacer, a user data block with
 * fixed sample name and phone text, a second spacer, and then a full-width row of four category
 * items. The row's layout node is emitted by hand. First the measure policy, composite key hash,
 * local map and materialized modifier are read. Then composer.K(nodeFactory) or composer.s() runs,
 * and the updater writes those values into the node before the items are emitted.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.u5_2
import l0.p3_2
import l0.t3_2
import l0.w3_2
import l0.z3_2

object UserInfoContainerLambda2 : (l0.i0_2, Composer, Int) -> Unit {

    override fun invoke(scope: l0.i0_2, composer: Composer, changed: Int) {
        // When the changed bits masked by 0x51 equal 16 and composer.i() returns true, only
        // composer.L() runs and nothing is drawn.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.L()
        } else {
            // The trace calls at the start and the end run only when b0_2.j() returns true.
            if (androidx.compose.runtime.b0_2.j()) {
                androidx.compose.runtime.b0_2.n(
                    -987827055, changed, -1,
                    "sid.sdk.ui.base_components.container.ComposableSingletons\$UserInfoContainerKt.lambda-3.<anonymous> (UserInfoContainer.kt:128)"
                )
            }
            UserInfoTextContent.Sticker("https://vk.com/sticker/1-6157-512", null, 0.0f, null, 0.0f, null, 0.0f, null, 0L, null, composer, 6, 1022)
            val modifier = d2.o_2.l0_3
            z3_2.a(w3_2.i(modifier, z3.i_2.l(16)), composer, 6)
            val colors = k2.s1_2.b
            userInfoDataBlock(null, "Клиент В.", "+7 (999) 999-99-99", colors.b(), null, null, NoOpConsumerLambda, composer, 1576368, 49)
            z3_2.a(w3_2.i(modifier, z3.i_2.l(24)), composer, 6)

            // Row of preview items filling the full width
            val rowModifier = w3_2.h(modifier, 0.0f, 1, null)
            val measurePolicy = p3_2.b(l0.j_2.a.h(), d2.e_2.a.l(), composer, 6)
            val compositeKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val localMap = composer.r()
            val materializedModifier = d2.k_2.f(composer, rowModifier)
            val node = c3.g_2.h0
            val nodeFactory = node.b()
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            // composer.K receives nodeFactory only when composer.f() is true. Otherwise
            // composer.s() runs.
            if (composer.f()) {
                composer.K(nodeFactory)
            } else {
                composer.s()
            }
            val updater = u5_2.c(composer)
            u5_2.i(updater, measurePolicy, node.f())
            u5_2.i(updater, localMap, node.h())
            val setCompositeKeyHash = node.c()
            // The key hash is written when updater.f() is true or when the stored hash differs
            // from compositeKeyHash.
            if (updater.f() || updater.C() != compositeKeyHash) {
                CompositeKeyHashHelper.update(compositeKeyHash, updater, compositeKeyHash, setCompositeKeyHash)
            }
            u5_2.i(updater, materializedModifier, node.g())
            val rowScope = t3_2.a
            val items = CategoryPreviewData.items
            val firstColor = colors.g()
            val filters = k2.t1_2.b
            // items must hold at least four entries. The second and fourth items pass 0L for the
            // color, and the fourth passes no filter.
            FeatureFlags.categoryItem(items[0], null, firstColor, k2.t1_2.a_2.b(filters, colors.a(), 0, 2, null), null, composer, 3456, 18)
            FeatureFlags.categoryItem(items[1], null, 0L, k2.t1_2.a_2.b(filters, colors.l(), 0, 2, null), null, composer, 3072, 22)
            FeatureFlags.categoryItem(items[2], null, colors.l(), k2.t1_2.a_2.b(filters, colors.g(), 0, 2, null), null, composer, 3456, 18)
            FeatureFlags.categoryItem(items[3], null, 0L, null, null, composer, 0, 30)
            // This order keeps all four items between composer.H() and composer.v(), so it must
            // not change.
            composer.v()
            if (androidx.compose.runtime.b0_2.j()) {
                androidx.compose.runtime.b0_2.m()
            }
        }
    }
}
