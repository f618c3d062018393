package org.koin.generated.DefaultKy

import androidx.compose.runtime.u5_2
import kotlin.jvm.internal.Lambda
import l0.p3_2
import l0.s3_2
import l0.t3_2
import l0.w3_2
import l0.z3_2
import sid.sdk.auth.R

/**
 * Composable body taking a scope, a composer and change flags; lays out a column with a header row
 * (title and close button), a spacer and a body row (subtitle and remote image).
 */
class BubbleShowHideSideContent(
    @JvmField val backgroundColor: Long,
    @JvmField val title: String,
    @JvmField val onAction: Function2<*, *, *>,
    @JvmField val callbacks: ELKOfferMedium,
    @JvmField val onDismiss: Function0<*>,
    @JvmField val subtitle: String,
    @JvmField val description: String
) : Lambda<Unit>(3), en.n_2<l0.i0_2, androidx.compose.runtime.q_2, Int, Unit> {
    override fun invoke(
        scope: l0.i0_2,
        composer: androidx.compose.runtime.q_2,
        changed: Int
    ) {
        // Masking with 0x51 and comparing to 16 means no input changed, so when the composer can
        // skip, the whole group is skipped and the previous output is kept.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.L()
        } else {
            if (androidx.compose.runtime.b0_2.j()) {
                // The trace section opened here is closed at the end only if tracing is still
                // enabled, so both checks must stay paired.
                androidx.compose.runtime.b0_2.n(
                    1755110290, changed, -1,
                    "sid.sdk.ui.base_components.elements.ShowHideSide.<anonymous> (OfferMedium.kt:519)"
                )
            }
            val emptyModifier = d2.o_2.l0_3
            // The background fills the full width before padding is applied, so the colour also
            // covers the padded area.
            val backgroundModifier = d0.j_2.d(w3_2.f(emptyModifier, 0.0f, 1, null), backgroundColor, null, 2, null)
            val startPadding = UserInfoDimens.contentStartPadding
            val endPadding = UserInfoDimens.contentEndPadding
            val verticalPadding = UserInfoDimens.contentVerticalPadding
            val columnModifier = l0.d3_2.q(backgroundModifier, startPadding, verticalPadding, endPadding, verticalPadding)
            val arrangement = l0.j_2.a
            val columnArrangement = arrangement.j()
            val alignment = d2.e_2.a
            val columnPolicy = l0.f0_2.a(columnArrangement, alignment.k(), composer, 0)
            val columnKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val columnLocals = composer.r()
            val columnNodeModifier = d2.k_2.f(composer, columnModifier)
            val node = c3.g_2.h0
            val columnFactory = node.b()
            // Building a node needs an applier; without one the runtime error path is taken before
            // any node is emitted.
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            // While inserting, a fresh node is created from the factory; otherwise the existing
            // node is reused and only its properties are updated below.
            if (composer.f()) {
                composer.K(columnFactory)
            } else {
                composer.s()
            }
            val columnUpdater = u5_2.c(composer)
            u5_2.i(columnUpdater, columnPolicy, node.f())
            u5_2.i(columnUpdater, columnLocals, node.h())
            val columnSetKeyHash = node.c()
            // The key hash is only rewritten on insert or when it differs, which avoids redundant
            // updates on recomposition.
            if (columnUpdater.f() || columnUpdater.C() != columnKeyHash) {
                CompositeKeyHashUpdater.update(columnKeyHash, columnUpdater, columnKeyHash, columnSetKeyHash)
            }
            u5_2.i(columnUpdater, columnNodeModifier, node.g())
            val columnScope = l0.j0_2.a

            // header row: title and close button
            val headerPolicy = p3_2.b(arrangement.i(), alignment.l(), composer, 0)
            val headerKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val headerLocals = composer.r()
            val headerNodeModifier = d2.k_2.f(composer, emptyModifier)
            val headerFactory = node.b()
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(headerFactory)
            } else {
                composer.s()
            }
            val headerUpdater = u5_2.c(composer)
            u5_2.i(headerUpdater, headerPolicy, node.f())
            u5_2.i(headerUpdater, headerLocals, node.h())
            val headerSetKeyHash = node.c()
            if (headerUpdater.f() || headerUpdater.C() != headerKeyHash) {
                CompositeKeyHashUpdater.update(headerKeyHash, headerUpdater, headerKeyHash, headerSetKeyHash)
            }
            u5_2.i(headerUpdater, headerNodeModifier, node.g())
            val rowScope = t3_2.a
            // Weight 1 with fill lets the title take all width left over after the fixed-width
            // close button.
            OfferText.primary(title, rowScope.a(emptyModifier, 1.0f, true), null, 0L, false, null, composer, 0, 60)
            // The click handler receives dismiss, action and callbacks together, so a tap on the
            // close area can notify all three.
            val closeModifier = d2.k_2.c(
                w3_2.x(rowScope.b(emptyModifier, alignment.i()), UserInfoDimens.closeButtonWidth), null,
                CloseClickModifier(onDismiss, onAction, callbacks), 1, null
            )
            val boxPolicy = l0.s_2.i(alignment.o(), false)
            val boxKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val boxLocals = composer.r()
            val boxNodeModifier = d2.k_2.f(composer, closeModifier)
            val boxFactory = node.b()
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
            if (boxUpdater.f() || boxUpdater.C() != boxKeyHash) {
                CompositeKeyHashUpdater.update(boxKeyHash, boxUpdater, boxKeyHash, boxSetKeyHash)
            }
            u5_2.i(boxUpdater, boxNodeModifier, node.g())
            val boxScope = l0.y_2.a
            val painter = h3.d_2.c(R.drawable.ic_cross_without_curve, composer, 0)
            val tint = k2.t1_2.a_2.b(k2.t1_2.b, ButtonColorsProvider.iconTint(k2.s1_2.b, composer), 0, 2, null)
            // The empty content description leaves the icon unlabelled for accessibility; the two
            // 56 values are the change and default flags passed through.
            d0.m1_2.c(
                painter, "", boxScope.b(w3_2.s(emptyModifier, UserInfoDimens.closeIconSize), alignment.f()),
                null, null, 0.0f, tint, composer, 56, 56
            )
            // Two ends close the box and then the header row, matching the two nodes opened above;
            // the order must mirror the opening order.
            composer.v()
            composer.v()
            z3_2.a(w3_2.s(emptyModifier, UserInfoDimens.sectionSpacing), composer, 6)

            // body row: subtitle and image
            val bodyModifier = l0.i0_2.b(columnScope, emptyModifier, 1.0f, false, 2, null)
            val bodyPolicy = p3_2.b(arrangement.i(), alignment.l(), composer, 0)
            val bodyKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val bodyLocals = composer.r()
            val bodyNodeModifier = d2.k_2.f(composer, bodyModifier)
            val bodyFactory = node.b()
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(bodyFactory)
            } else {
                composer.s()
            }
            val bodyUpdater = u5_2.c(composer)
            u5_2.i(bodyUpdater, bodyPolicy, node.f())
            u5_2.i(bodyUpdater, bodyLocals, node.h())
            val bodySetKeyHash = node.c()
            if (bodyUpdater.f() || bodyUpdater.C() != bodyKeyHash) {
                CompositeKeyHashUpdater.update(bodyKeyHash, bodyUpdater, bodyKeyHash, bodySetKeyHash)
            }
            u5_2.i(bodyUpdater, bodyNodeModifier, node.g())
            val textModifier = s3_2.c(rowScope, emptyModifier, 1.0f, false, 2, null)
            val innerPadding = UserInfoDimens.innerPadding
            // Mask 13 keeps only the top padding, so the subtitle is spaced from the header by the
            // inner padding.
            OfferText.secondary(
                subtitle, l0.d3_2.r(textModifier, 0.0f, innerPadding, 0.0f, 0.0f, 13, null),
                null, 0L, false, null, composer, 0, 60
            )
            // The description string is passed as the image source; the image is capped at the max
            // width and height and padded only at the bottom (mask 7).
            RemoteImage.show(
                description, "",
                l0.d3_2.r(
                    w3_2.w(emptyModifier, 0.0f, 0.0f, UserInfoDimens.imageMaxWidth, UserInfoDimens.imageMaxHeight, 3, null),
                    0.0f, 0.0f, 0.0f, innerPadding, 7, null
                ),
                null, null, null, null, null, null, null, null, 0.0f, null, 0, composer, 432, 0, 16376
            )
            // Closes the body row and then the outer column.
            composer.v()
            composer.v()
            if (androidx.compose.runtime.b0_2.j()) {
                androidx.compose.runtime.b0_2.m()
            }
        }
    }
}
