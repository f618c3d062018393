/*
 * Draws a fixed preview with no inputs: an image from a constant address, a header with constant
 * text and phone number, then a layout node whose children are four category items with equal gaps
 * between them. When b0_2.j() is true, trace calls wrap the body, and an early return can skip
 * drawing entirely.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.b0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.u5_2
import l0.p3_2
import l0.w3_2
import l0.z3_2

// Preview content: avatar, client name and phone, then a row of the four category items
internal fun UserInfoContainerLambda3(composer: q_2, changed: Int) {
    // 0x51 keeps bits 0, 4 and 6, and the result equals 16 only when bit 4 alone is set; in that
    // case, if composer.i() is true, composer.L() is called and nothing else is drawn.
    if ((changed and 0x51) == 16 && composer.i()) {
        composer.L()
        return
    }
    if (b0_2.j()) {
        b0_2.n(
            1056628234, changed, -1,
            "sid.sdk.ui.base_components.container.ComposableSingletons\$UserInfoContainerKt.lambda-2.<anonymous> (UserInfoContainer.kt:76)"
        )
    }
    RemoteImage.show(
        "https://vk.com/sticker/1-6157-512", null, 0.0f, null, 0.0f, null, 0.0f, null, 0L, null, composer,
        6, 1022
    )
    // This one base modifier is reused for every gap call, and only the size changes: 16f here,
    // 24f before the row, and the shared spacing value between items.
    val modifier = d2.o_2.l0_3
    z3_2.a(w3_2.i(modifier, z3.i_2.l(16f)), composer, 6)
    val colors = k2.s1_2.b
    UserInfoHeader.show(
        null, "\u041a\u043b\u0438\u0435\u043d\u0442 \u0412.", "+7 (999) 999-99-99", colors.b(),
        null, null, null, composer, 3504, 113
    )
    z3_2.a(w3_2.i(modifier, z3.i_2.l(24f)), composer, 6)

    // Full-width row node holding the category items
    val rowModifier = w3_2.h(modifier, 0.0f, 1, null)
    val measurePolicy = p3_2.b(l0.j_2.a.e(), d2.e_2.a.l(), composer, 6)
    val compositeKeyHash = m_2.a(composer, 0)
    val localMap = composer.r()
    val materialized = d2.k_2.f(composer, rowModifier)
    val node = c3.g_2.h0
    val factory = node.b()
    if (composer.j() == null) {
        m_2.d()
    }
    // composer.f() picks the branch: K(factory) receives the node factory, while s() is called
    // otherwise.
    composer.H()
    if (composer.f()) {
        composer.K(factory)
    } else {
        composer.s()
    }
    val updater = u5_2.c(composer)
    u5_2.i(updater, measurePolicy, node.f())
    u5_2.i(updater, localMap, node.h())
    val setCompositeKeyHash = node.c()
    // The hash setter runs only when updater.f() is true or the stored updater.C() differs from
    // compositeKeyHash, so an unchanged hash skips it.
    if (updater.f() || updater.C() != compositeKeyHash) {
        CompositeKeyHashUpdater.update(compositeKeyHash, updater, compositeKeyHash, setCompositeKeyHash)
    }
    u5_2.i(updater, materialized, node.g())

    // Indexes 0 to 3 are read directly, so the list needs at least four entries, or an
    // IndexOutOfBoundsException is thrown.
    val categories = UserInfoCategories.categories
    val colorFilters = k2.t1_2.b
    BettingsUserTooltipPopup.item(
        categories[0], null, colors.g(), k2.t1_2.a_2.b(colorFilters, colors.a(), 0, 2, null), null, composer,
        3456, 18
    )
    val spacing = ShimmerDimens.spacing
    z3_2.a(w3_2.x(modifier, spacing), composer, 6)
    // Items 1 and 3 pass 0L as the colour, and item 3 also passes a null filter, with different
    // flag pairs (3072/22 and 0/30 against 3456/18).
    BettingsUserTooltipPopup.item(
        categories[1], null, 0L, k2.t1_2.a_2.b(colorFilters, colors.l(), 0, 2, null), null, composer,
        3072, 22
    )
    z3_2.a(w3_2.x(modifier, spacing), composer, 6)
    BettingsUserTooltipPopup.item(
        categories[2], null, colors.l(), k2.t1_2.a_2.b(colorFilters, colors.g(), 0, 2, null), null, composer,
        3456, 18
    )
    z3_2.a(w3_2.x(modifier, spacing), composer, 6)
    BettingsUserTooltipPopup.item(categories[3], null, 0L, null, null, composer, 0, 30)
    composer.v()
    // This end call runs only under the same b0_2.j() check that opened tracing.
    if (b0_2.j()) {
        b0_2.m()
    }
}
