package org.koin.generated.DefaultKy

import androidx.compose.runtime.u5_2
import l0.p3_2
import l0.s3_2
import l0.t3_2
import l0.w3_2
import sid.sdk.auth.R

/**
 * Composable content of the bottom sheet: a header row with the message and a close button, then
 * the title, then a primary and a secondary button. The captured flags carry the caller's change
 * bits, which are shifted into each child call.
 */
class App2AppBottomSheetContent(
    val flags: Int,
    val title: String,
    val primaryLabel: String,
    val secondaryLabel: String,
    val message: String,
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
    val closeAction: () -> Unit
) : en.n_2 {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val composer = o2 as androidx.compose.runtime.q_2
        val changed = (o3 as Number).toInt()
        // If the only set bit of 0x51 is 16, nothing this lambda reads has changed. When the
        // composer can also skip, it skips the whole body and keeps the previous output.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.L()
        } else {
            // Trace markers are emitted only while composition tracing is on. Every start here has
            // a matching end at the bottom of the else branch.
            if (androidx.compose.runtime.b0_2.j()) {
                androidx.compose.runtime.b0_2.n(
                    625143588,
                    changed,
                    -1,
                    "sid.sdk.auth.view.fragment.App2AppBottomSheetDialog.<anonymous> (App2AppBottomSheetDialog.kt:60)"
                )
            }
            val modifier = d2.o_2.l0_3
            val message = this.message
            val flags = this.flags
            val closeAction = this.closeAction

            // Header row: message text followed by the close button
            val horizontalArrangement = l0.j_2.a.i()
            val alignments = d2.e_2.a
            // Row measure policy built from the horizontal arrangement and the vertical alignment.
            val rowPolicy = p3_2.b(horizontalArrangement, alignments.l(), composer, 0)
            val rowKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val rowLocalMap = composer.r()
            val rowModifier = d2.k_2.f(composer, modifier)
            val nodes = c3.g_2.h0
            val rowFactory = nodes.b()
            // A node can only be emitted inside an applier, so it fails here if none is present.
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            // On first composition the row node is created with the factory. On later passes the
            // existing node is reused.
            if (composer.f()) {
                composer.K(rowFactory)
            } else {
                composer.s()
            }
            val rowUpdater = u5_2.c(composer)
            u5_2.i(rowUpdater, rowPolicy, nodes.f())
            u5_2.i(rowUpdater, rowLocalMap, nodes.h())
            val rowSetKeyHash = nodes.c()
            // The composite key hash is written only for a new node or when the stored hash
            // differs, so unchanged nodes avoid the extra write.
            if (rowUpdater.f() || rowUpdater.C() != rowKeyHash) {
                ComposeNodeHelper.keyedContent(rowKeyHash, rowUpdater, rowKeyHash, rowSetKeyHash)
            }
            u5_2.i(rowUpdater, rowModifier, nodes.g())
            // The header text gets the row modifier with weight 1.0f, so it fills the width left
            // over by the close box.
            SheetHeaderText.show(
                0,
                (flags shl 3) and 0x70,
                4,
                composer,
                s3_2.c(t3_2.a, modifier, 1.0f, false, 2, null),
                message
            )

            val sideInset = ShimmerDimens.sideInset
            val edgeInset = ShimmerDimens.edgeInset
            // The close box is padded top and end only, using edgeInset and sideInset. The default
            // mask 9 leaves start and bottom at 0.
            val closeBoxModifier = l0.d3_2.r(modifier, 0.0f, edgeInset, sideInset, 0.0f, 9, null)
            val closeBoxPolicy = l0.s_2.i(alignments.n(), false)
            val closeBoxKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val closeBoxLocalMap = composer.r()
            val closeBoxNodeModifier = d2.k_2.f(composer, closeBoxModifier)
            val closeBoxFactory = nodes.b()
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(closeBoxFactory)
            } else {
                composer.s()
            }
            val closeBoxUpdater = u5_2.c(composer)
            u5_2.i(closeBoxUpdater, closeBoxPolicy, nodes.f())
            u5_2.i(closeBoxUpdater, closeBoxLocalMap, nodes.h())
            val closeBoxSetKeyHash = nodes.c()
            if (closeBoxUpdater.f() || closeBoxUpdater.C() != closeBoxKeyHash) {
                ComposeNodeHelper.keyedContent(closeBoxKeyHash, closeBoxUpdater, closeBoxKeyHash, closeBoxSetKeyHash)
            }
            u5_2.i(closeBoxUpdater, closeBoxNodeModifier, nodes.g())

            val boxScope = l0.y_2.a
            val closeButtonModifier = h2.f_2.a(
                w3_2.s(modifier, ShimmerDimens.closeButtonSize),
                s0.g_2.c(ShimmerDimens.closeButtonCorner)
            )
            val colors = k2.s1_2.b
            // The close button gets a half-alpha background and the click handler, which runs
            // closeAction.
            val clickableModifier = d2.k_2.c(
                d0.j_2.d(closeButtonModifier, k2.s1_2.q(colors.k(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null),
                null,
                CloseClickAction(closeAction),
                1,
                null
            )
            val closeButtonPolicy = l0.s_2.i(alignments.o(), false)
            val closeButtonKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val closeButtonLocalMap = composer.r()
            val closeButtonNodeModifier = d2.k_2.f(composer, clickableModifier)
            val closeButtonFactory = nodes.b()
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(closeButtonFactory)
            } else {
                composer.s()
            }
            val closeButtonUpdater = u5_2.c(composer)
            u5_2.i(closeButtonUpdater, closeButtonPolicy, nodes.f())
            u5_2.i(closeButtonUpdater, closeButtonLocalMap, nodes.h())
            val closeButtonSetKeyHash = nodes.c()
            if (closeButtonUpdater.f() || closeButtonUpdater.C() != closeButtonKeyHash) {
                ComposeNodeHelper.keyedContent(closeButtonKeyHash, closeButtonUpdater, closeButtonKeyHash, closeButtonSetKeyHash)
            }
            u5_2.i(closeButtonUpdater, closeButtonNodeModifier, nodes.g())
            val crossPainter = h3.d_2.c(R.drawable.ic_cross, composer, 0)
            val contentScale = a3.i_2.a.a()
            d0.m1_2.c(crossPainter, null, w3_2.h(modifier, 0.0f, 1, null), null, contentScale, 0.0f, null, composer, 25016, 104)
            // These three ends close the close button box, the close box and the header row. Their
            // count must match the three node starts above.
            composer.v()
            composer.v()
            composer.v()

            val title = this.title
            // The title is rendered below the header row, after all three nodes are closed.
            SheetBodyText.show(0, (this.flags shr 3) and 0xe, 6, composer, null, title)

            val primaryAction = this.primaryAction
            val fullWidth = w3_2.h(modifier, 0.0f, 1, null)
            val buttonTopInset = ShimmerDimens.buttonTopInset
            val buttonGap = ShimmerDimens.buttonGap
            // Full-width primary button with side insets, buttonTopInset above it and buttonGap
            // below it.
            val primaryModifier = l0.d3_2.q(fullWidth, sideInset, buttonTopInset, sideInset, buttonGap)
            val mainColor = BrandColors.main(colors, composer)
            val primaryLabel = this.primaryLabel
            val primaryFlags = this.flags
            SheetButton.show(
                primaryAction,
                primaryModifier,
                mainColor,
                0.0f,
                primaryLabel,
                0L,
                composer,
                ((primaryFlags shr 9) and 0xe) or ((primaryFlags shl 6) and 0xe000),
                40
            )

            val secondaryAction = this.secondaryAction
            val secondaryModifier = l0.d3_2.q(w3_2.h(modifier, 0.0f, 1, null), sideInset, buttonGap, sideInset, edgeInset)
            // A marked group wraps the SecondaryGreen color read. composer.T() below ends that
            // group and must stay paired with this start.
            if (ColorGroups.start(colors, "<this>", composer, -745680554)) {
                androidx.compose.runtime.b0_2.n(
                    -745680554,
                    8,
                    -1,
                    "sid.sdk.ui.design_system.<get-SecondaryGreen> (Colors.kt:18)"
                )
            }
            // This is a fixed ARGB literal used as the secondary button background. Its text color
            // is still the main brand color.
            val secondaryGreen = k2.u1_2.d(4292934625L)
            if (androidx.compose.runtime.b0_2.j()) {
                androidx.compose.runtime.b0_2.m()
            }
            composer.T()
            val secondaryLabel = this.secondaryLabel
            val secondaryTextColor = BrandColors.main(colors, composer)
            val secondaryFlags = this.flags
            // The change mask is rebuilt from the outer flags, so skipping stays correct when only
            // the secondary inputs change.
            SheetButton.show(
                secondaryAction,
                secondaryModifier,
                secondaryGreen,
                0.0f,
                secondaryLabel,
                secondaryTextColor,
                composer,
                (secondaryFlags and 0xe000) or ((secondaryFlags shr 15) and 0xe),
                8
            )
            if (androidx.compose.runtime.b0_2.j()) {
                androidx.compose.runtime.b0_2.m()
            }
        }
        return Unit
    }
}
