package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.u5_2
import l0.p3_2
import l0.s3_2
import l0.t3_2
import l0.w3_2
import l0.z3_2

class OfferMediumShimmerContent(
    val modifier: d2.o_2,
    val color: Long,
    val changed: Int,
) : en.n_2 {
    /**
     * Composable lambda body: a placeholder row of two text lines beside an image placeholder.
     */
    override fun invoke(bubbleScope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as Composer
        val dirty = (changedArg as Number).toInt()
        // Skips recomposition when the flags report unchanged inputs and the composer allows
        // skipping.
        if ((dirty and 0x51) == 16 && composer.i()) {
            composer.L()
        } else {
            if (androidx.compose.runtime.b0_2.j()) {
                // Trace events are emitted only while composition tracing is enabled, paired with
                // the end call at the bottom.
                androidx.compose.runtime.b0_2.n(-807204240, dirty, -1,
                    "sid.sdk.ui.base_components.shimmers.OfferMediumShimmer.<anonymous> (OfferMediumShimmer.kt:52)")
            }
            val modifierCompanion = d2.o_2.l0_3
            val alignments = d2.e_2.a
            val node = c3.g_2.h0

            // Outer box filling the available width
            val boxModifier = w3_2.f(modifierCompanion, 0.0f, 1, null)
            val boxPolicy = l0.s_2.i(alignments.o(), false)
            val boxKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val boxLocals = composer.r()
            val boxMaterialized = d2.k_2.f(composer, boxModifier)
            val boxFactory = node.b()
            // Each layout node below follows the same sequence: start node, create or reuse, then
            // set policy, locals, key hash and modifier in that order.
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(boxFactory)
            } else {
                composer.s()
            }
            val boxUpdater = u5_2.c(composer)
            u5_2.i(boxUpdater, boxPolicy, node.f())
            u5_2.i(boxUpdater, boxLocals, node.h())
            val boxSetKeyHash = node.c()
            // Key hash is rewritten only for a newly inserted node or when it changed.
            if (boxUpdater.f() || boxUpdater.C() != boxKeyHash) {
                ComposeNodeHelper.updateCompositeKeyHash(boxKeyHash, boxUpdater, boxKeyHash, boxSetKeyHash)
            }
            u5_2.i(boxUpdater, boxMaterialized, node.g())

            // Row holding the text placeholders and the image placeholder
            val rowModifier = w3_2.f(modifierCompanion, 0.0f, 1, null)
            val arrangements = l0.j_2.a
            val rowPolicy = p3_2.b(arrangements.i(), alignments.l(), composer, 0)
            val rowKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val rowLocals = composer.r()
            val rowMaterialized = d2.k_2.f(composer, rowModifier)
            val rowFactory = node.b()
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(rowFactory)
            } else {
                composer.s()
            }
            val rowUpdater = u5_2.c(composer)
            u5_2.i(rowUpdater, rowPolicy, node.f())
            u5_2.i(rowUpdater, rowLocals, node.h())
            val rowSetKeyHash = node.c()
            if (rowUpdater.f() || rowUpdater.C() != rowKeyHash) {
                ComposeNodeHelper.updateCompositeKeyHash(rowKeyHash, rowUpdater, rowKeyHash, rowSetKeyHash)
            }
            u5_2.i(rowUpdater, rowMaterialized, node.g())
            val rowScope = t3_2.a

            // Weighted column with the padded text block
            val infoModifier = l0.d3_2.q(
                s3_2.c(rowScope, modifierCompanion, 1.53f, false, 2, null),
                ShimmerDimens.paddingStart, ShimmerDimens.paddingVertical, ShimmerDimens.paddingEnd, ShimmerDimens.paddingVertical
            )
            val infoPolicy = l0.f0_2.a(arrangements.j(), alignments.k(), composer, 0)
            val infoKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val infoLocals = composer.r()
            val infoMaterialized = d2.k_2.f(composer, infoModifier)
            val infoFactory = node.b()
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(infoFactory)
            } else {
                composer.s()
            }
            val infoUpdater = u5_2.c(composer)
            u5_2.i(infoUpdater, infoPolicy, node.f())
            u5_2.i(infoUpdater, infoLocals, node.h())
            val infoSetKeyHash = node.c()
            if (infoUpdater.f() || infoUpdater.C() != infoKeyHash) {
                ComposeNodeHelper.updateCompositeKeyHash(infoKeyHash, infoUpdater, infoKeyHash, infoSetKeyHash)
            }
            u5_2.i(infoUpdater, infoMaterialized, node.g())

            // Inner column with the two text line placeholders
            val textModifier = l0.d3_2.r(l0.j0_2.a.a(modifierCompanion, 1.0f, true), 0.0f, 0.0f, z3.i_2.l(44), 0.0f, 11, null)
            val textPolicy = l0.f0_2.a(arrangements.j(), alignments.k(), composer, 0)
            val textKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val textLocals = composer.r()
            val textMaterialized = d2.k_2.f(composer, textModifier)
            val textFactory = node.b()
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(textFactory)
            } else {
                composer.s()
            }
            val textUpdater = u5_2.c(composer)
            u5_2.i(textUpdater, textPolicy, node.f())
            u5_2.i(textUpdater, textLocals, node.h())
            val textSetKeyHash = node.c()
            if (textUpdater.f() || textUpdater.C() != textKeyHash) {
                ComposeNodeHelper.updateCompositeKeyHash(textKeyHash, textUpdater, textKeyHash, textSetKeyHash)
            }
            u5_2.i(textUpdater, textMaterialized, node.g())
            z3_2.a(w3_2.i(modifierCompanion, ShimmerDimens.topSpacing), composer, 6)
            val titleSize = ShimmerDimens.titleShimmerSize
            // Uses the caller's modifier, not the companion, so caller styling reaches both line
            // placeholders.
            val titleModifier = w3_2.h(w3_2.i(modifier, z3.i_2.l(20)), 0.0f, 1, null)
            val titleShape: w1.f_2 = ShimmerShapes.title
            // Keeps only bits 0x70 of the caller's flags and adds fixed stability bits for the
            // other arguments.
            val lineFlags = changed and 0x70 or 0x6000180
            ShimmerBlock.render(titleModifier, color, titleSize, 0.0f, null, null, null, null, titleShape, composer, lineFlags, 248)
            val lineSpacing = ShimmerDimens.lineSpacing
            z3_2.a(w3_2.i(modifierCompanion, lineSpacing), composer, 6)
            val subtitleSize = ShimmerDimens.subtitleShimmerSize
            ShimmerBlock.render(w3_2.h(w3_2.i(modifier, z3.i_2.l(32)), 0.0f, 1, null), color, subtitleSize, 0.0f, null, null, null,
                null, ShimmerShapes.subtitle, composer, lineFlags, 248)
            z3_2.a(w3_2.i(modifierCompanion, lineSpacing), composer, 6)
            // Two ends close the inner text column and the info column; the row and outer box are
            // closed after the image.
            composer.v()
            composer.v()

            // Image placeholder next to the text block
            val imageSize = ShimmerDimens.imageShimmerSize
            val imageModifier = w3_2.d(s3_2.c(rowScope, modifierCompanion, 1.0f, false, 2, null), 0.0f, 1, null)
            val imageHeight = ShimmerDimens.imageHeight
            val imageWidth = ShimmerDimens.imageWidth
            ShimmerBlock.render(
                l0.d3_2.n(w3_2.w(imageModifier, imageWidth, imageHeight, imageWidth, 0.0f, 8, null), ShimmerDimens.paddingVertical),
                0L, imageSize, 0.0f, null, null, null, null, ShimmerShapes.image, composer, 100663680, 250
            )
            // Closes the row, then the outer box; the count must match the four node starts above.
            composer.v()
            composer.v()
            if (androidx.compose.runtime.b0_2.j()) {
                androidx.compose.runtime.b0_2.m()
            }
        }
        return Unit
    }
}
