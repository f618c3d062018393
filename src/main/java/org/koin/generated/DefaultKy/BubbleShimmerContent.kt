/*
 * Draws a shimmer placeholder in Compose: an outer block padded by ShimmerDimens.containerPadding
 * holds an avatar-sized shimmer block, a spacer of avatarSpacing and an inner block weighted by
 * 1.0f. The inner block holds a title line of titleHeight and a subtitle line of subtitleWidth by
 * subtitleHeight. invoke either takes the early p2.L() path or builds both nested blocks. Each
 * block follows the same sequence: read a key hash, call p2.H(), write its measure policy, map and
 * modifier through Updater, and later pair with one of the two trailing p2.v() calls.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import kotlin.jvm.internal.Lambda
import sid.sdk.ui.utils.extensions.shimmerEffect

object BubbleShimmerContent : Lambda<Unit>(3),
    en.n_2<l0.i0_2, Composer, Int, Unit> {
    override fun invoke(p1: l0.i0_2, p2: Composer, p3: Int) {
        // 0x51 keeps bits 0, 4 and 6 of p3, and the result equals 16 only when bit 4 is set and
        // bits 0 and 6 are clear; for example p3 = 18 gives 16 while p3 = 17 gives 17, and only in
        // the first case is p2.i() consulted before choosing p2.L().
        if ((p3 and 0x51) == 16 &&
            p2.i(
            )
        ) {
            p2.L()
        } else {
            if (ComposerKt.j()) {
                // p3 is passed as the first flags argument and -1 as the second; the trace starts
                // only under ComposerKt.j(), and the same check guards ComposerKt.m() at the end
                // so the two stay paired.
                ComposerKt.traceEventStart(
                    -1379422220,
                    p3,
                    -1,
                    "sid.sdk.ui.base_components.shimmers.ComposableSingletons\$UserInfoMiniShimmerType2Kt.lambda-1.<anonymous> (UserInfoMiniShimmerType2.kt:44)",
                )
            }
            val companion = d2.o_2.l0_3
            val padding = ShimmerDimens.containerPadding
            // The same containerPadding value fills all four padding arguments, so the insets are
            // equal on every side.
            val modifier = l0.d3_2.q(companion, padding, padding, padding, padding)
            val alignments = d2.e_2.a
            val alignment = alignments.i()
            val arrangement = l0.j_2.a
            val measurePolicy = l0.p3_2.b(arrangement.i(), alignment, p2, 48)
            val compositeKeyHash = ComposablesKt.a(p2, 0)
            val map = p2.r()
            val composed = d2.k_2.f(p2, modifier)
            val nodeCompanion = c3.g_2.h0
            val factory = nodeCompanion.b()
            if (p2.j() == null) {
                ComposablesKt.d()
            }
            p2.H()
            if (p2.f()) {
                p2.K(factory)
            } else {
                p2.s()
            }
            val composer = Updater.c(p2)
            Updater.i(composer, measurePolicy, nodeCompanion.f())
            Updater.i(composer, map, nodeCompanion.h())
            val setCompositeKeyHash = nodeCompanion.c()
            // keyedContent is called only when composer.f() is true or composer.C() no longer
            // equals compositeKeyHash, so an unchanged hash skips the call.
            if (composer.f() ||
                composer.C() != compositeKeyHash
            ) {
                ComposeNodeHelper.keyedContent(
                    compositeKeyHash,
                    composer,
                    compositeKeyHash,
                    setCompositeKeyHash,
                )
            }
            Updater.i(composer, composed, nodeCompanion.g())
            val rowScope = l0.t3_2.a
            val width = ShimmerDimens.avatarSize
            // The avatar block combines avatarSize with s0.g_2.f(), and shimmerEffect is applied
            // to that combined modifier after size and shape are set.
            val modifier2 = shimmerEffect(
                h2.f_2.a(
                    l0.w3_2.s(companion, width),
                    s0.g_2.f(),
                ),
            )
            l0.z3_2.a(modifier2, p2, 0)
            val spacing = ShimmerDimens.avatarSpacing
            l0.z3_2.a(l0.w3_2.s(companion, spacing), p2, 6)
            val weightedModifier = l0.s3_2.c(rowScope, companion, 1.0f, false, 2, null)
            // The inner block repeats the outer node sequence with its own key hash, map and a
            // measure policy built from arrangement.j() and alignments.k(); its modifier carries
            // the 1.0f weight taken from rowScope.
            val columnMeasure = l0.f0_2.a(arrangement.j(), alignments.k(), p2, 0)
            val columnKey = ComposablesKt.a(p2, 0)
            val columnMap = p2.r()
            val columnModifier = d2.k_2.f(p2, weightedModifier)
            val columnFactory = nodeCompanion.b()
            if (p2.j() == null) {
                ComposablesKt.d()
            }
            p2.H()
            if (p2.f()) {
                p2.K(columnFactory)
            } else {
                p2.s()
            }
            val columnComposer = Updater.c(p2)
            Updater.i(columnComposer, columnMeasure, nodeCompanion.f())
            Updater.i(columnComposer, columnMap, nodeCompanion.h())
            val setColumnKey = nodeCompanion.c()
            if (columnComposer.f() ||
                columnComposer.C() != columnKey
            ) {
                ComposeNodeHelper.keyedContent(
                    columnKey,
                    columnComposer,
                    columnKey,
                    setColumnKey,
                )
            }
            Updater.i(columnComposer, columnModifier, nodeCompanion.g())
            val titleModifier = l0.w3_2.i(l0.w3_2.h(companion, 0.0f, 1, null), ShimmerDimens.titleHeight)
            val cornerRadius = ShimmerDimens.lineCornerRadius
            // Title and subtitle share lineCornerRadius through s0.g_2.c, while the avatar uses
            // s0.g_2.f() with no radius argument.
            val modifier3 = shimmerEffect(
                h2.f_2.a(
                    titleModifier,
                    s0.g_2.c(cornerRadius),
                ),
            )
            l0.z3_2.a(modifier3, p2, 0)
            val topPadding = ShimmerDimens.subtitleTopPadding
            // Only the second of the four float arguments is non-zero, so topPadding is applied on
            // a single side of the subtitle.
            val topSpacerModifier = l0.d3_2.r(companion, 0.0f, topPadding, 0.0f, 0.0f, 13, null)
            val height = ShimmerDimens.subtitleHeight
            val width2 = ShimmerDimens.subtitleWidth
            val modifier4 = shimmerEffect(
                h2.f_2.a(
                    l0.w3_2.i(l0.w3_2.x(topSpacerModifier, width2), height),
                    s0.g_2.c(cornerRadius),
                ),
            )
            l0.z3_2.a(modifier4, p2, 0)
            // The two p2.v() calls follow the two p2.H() calls: the first for the inner block, the
            // second for the outer one.
            p2.v()
            p2.v()
            if (ComposerKt.j()) {
                ComposerKt.m()
            }
        }
    }
}
