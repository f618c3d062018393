package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp

/**
 * Composable body for a long info card. It lays out a padded column that holds a row (image plus
 * either the adaptive or the normal view), then an optional label and an optional subtitle.
 * layoutFlags carries the caller's change bits, which are shifted into the child calls.
 */
class InfoCardLongContent(private val title: String?, private val subtitle: String?, private val label: String?, private val highlightColor: Long, private val defaultColor: Long, private val textStyle: k2.t1_2?, private val onAction: () -> Unit, private val actionConfig: ActionConfig?, private val enabled: Boolean, private val layoutFlags: Int) : Function3<l0.i0_2, Composer, Int, Unit> {
    override fun invoke(scope: l0.i0_2, composer: Composer, n: Int) {
        // When the bits under 0x51 equal 16, no parameter has changed, and when the composer can
        // skip, the whole body is skipped.
        if ((n and 0x51) == 16 && composer.i()) {
            composer.L()
        } else {
            // Trace markers are only emitted while composition tracing is enabled.
            if (ComposerKt.j()) {
                ComposerKt.n(674377088, n, -1, "sid.sdk.ui.base_components.elements.infocardlong.InfoCardLongType4.<anonymous> (InfoCardLongType4.kt:91)")
            }
            val companion: Modifier.Companion = Modifier
            val tinyPadding: Float = UserInfoDimens.contentPadding
            val modifier2: Modifier = PaddingKt.q(companion, tinyPadding, tinyPadding, UserInfoDimens.contentEndPadding, tinyPadding)
            val arrangement = Arrangement
            val top: Arrangement.Vertical = arrangement.j()
            val alignment = Alignment.Companion
            val columnMeasurePolicy: MeasurePolicy = ColumnKt.a(top, alignment.k(), composer, 0)
            val currentCompositeKeyHash: Int = ComposablesKt.a(composer, 0)
            val currentCompositionLocalMap: CompositionLocalMap = composer.r()
            val composed: Modifier = ComposedModifierKt.f(composer, modifier2)
            val companion2 = ComposeUiNode.Companion
            val constructor = companion2.b()
            // A node can only be emitted inside an applier. Without one the runtime reports an
            // error.
            if (composer.j() == null) {
                ComposablesKt.d()
            }
            composer.H()
            // While inserting, a new layout node is created. On recomposition the existing node is
            // reused.
            if (composer.f()) {
                composer.K(constructor)
            } else {
                composer.s()
            }
            val base2: Composer = Updater.c(composer)
            Updater.i(base2, columnMeasurePolicy, companion2.f())
            Updater.i(base2, currentCompositionLocalMap, companion2.h())
            val setCompositeKeyHash = companion2.c()
            // The key hash is written on insert, or when it differs from the stored one, so saved
            // state stays tied to the right node.
            if (base2.f() || base2.C() != currentCompositeKeyHash) {
                ComposeNodeHelper.applyCompositeKeyHash(currentCompositeKeyHash, base2, currentCompositeKeyHash, setCompositeKeyHash)
            }
            Updater.i(base2, composed, companion2.g())
            val columnScopeInstance = ColumnScopeInstance
            // Image is treated as unavailable while there is no image address
            val changed: Boolean = composer.U(title)
            var value: Any? = composer.C()
            // The "image unavailable" flag is recreated whenever the title changes. A blank or
            // null title starts it as true.
            if (changed || value == Composer.Companion.a()) {
                value = SnapshotStateKt.j(title == null || title.isBlank(), null, 2, null)
                composer.t(value)
            }
            val component1 = value as MutableState<Boolean>
            var value2: Any? = composer.C()
            val composerCompanion = Composer.Companion
            // The expanded flag is remembered once with no keys, so it survives title changes and
            // starts false.
            if (value2 == composerCompanion.a()) {
                value2 = SnapshotStateKt.j(false, null, 2, null)
                composer.t(value2)
            }
            val component2 = value2 as MutableState<Boolean>
            val modifier3: Modifier = SizeKt.k(
                SizeKt.h(l0.d2_2.a(companion, IntrinsicSize.Max), 0.0f, 1, null), UserInfoDimens.rowMinSize, 0.0f, 2, null
            )
            // With a non-blank subtitle the row aligns children to one edge. Otherwise it centres
            // them vertically.
            val centerVertically3: Alignment.Vertical = if (subtitle != null && !subtitle.isBlank()) alignment.l() else alignment.i()
            val rowMeasurePolicy: MeasurePolicy = RowKt.b(arrangement.i(), centerVertically3, composer, 0)
            val currentCompositeKeyHash2: Int = ComposablesKt.a(composer, 0)
            val currentCompositionLocalMap2: CompositionLocalMap = composer.r()
            val composed2: Modifier = ComposedModifierKt.f(composer, modifier3)
            val constructor2 = companion2.b()
            if (composer.j() == null) {
                ComposablesKt.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(constructor2)
            } else {
                composer.s()
            }
            val base3: Composer = Updater.c(composer)
            Updater.i(base3, rowMeasurePolicy, companion2.f())
            Updater.i(base3, currentCompositionLocalMap2, companion2.h())
            val setCompositeKeyHash2 = companion2.c()
            if (base3.f() || base3.C() != currentCompositeKeyHash2) {
                ComposeNodeHelper.applyCompositeKeyHash(currentCompositeKeyHash2, base3, currentCompositeKeyHash2, setCompositeKeyHash2)
            }
            Updater.i(base3, composed2, companion2.g())
            val rowScopeInstance = RowScopeInstance
            composer.B(-743970413)
            // The image is drawn only while it is not marked unavailable. The load callback can
            // flip the flag and remove it.
            if (!component1.value) {
                val imageSize: Float = UserInfoDimens.imageSize
                val modifier7: Modifier = SizeKt.z(
                    SizeKt.i(companion, imageSize), imageSize, 0.0f, 2, null
                )
                val imageAlignment: Alignment = alignment.h()
                val changed3: Boolean = composer.U(component1)
                var value4: Any? = composer.C()
                // The callback is rebuilt only when the state object changes, so the image loader
                // does not see a new lambda on every recomposition.
                if (changed3 || value4 == composerCompanion.a()) {
                    value4 = ImageLoadStateUpdater(component1)
                    composer.t(value4)
                }
                AsyncImageLoader.AsyncImageWithCache(
                    title,
                    label,
                    modifier7,
                    null,
                    null,
                    null,
                    null,
                    null,
                    value4 as Function1<*, *>,
                    imageAlignment,
                    null,
                    0.0f,
                    textStyle,
                    0,
                    composer,
                    805306752,
                    0,
                    11512
                )
            }
            composer.T()
            // onAction runs during composition on every recomposition while expanded, not once.
            if (component2.value) {
                composer.B(-743969979)
                onAction.invoke()
                // Shifting layoutFlags right by 9 and masking with 0x70 moves this caller's change
                // bits into the slot the child expects.
                InfoCardLongViews.AdaptiveView(actionConfig, defaultColor, enabled, composer, layoutFlags shr 9 and 0x70)
                composer.T()
            } else {
                composer.B(-743969811)
                val booleanValue: Boolean = component1.value
                val changed4: Boolean = composer.U(component2)
                var value5: Any? = composer.C()
                if (changed4 || value5 == composerCompanion.a()) {
                    value5 = ExpandedStateSetter(component2)
                    composer.t(value5)
                }
                // NormalView receives the setter that switches the card into its expanded state.
                InfoCardLongViews.NormalView(label, actionConfig, highlightColor, defaultColor, enabled, booleanValue, value5 as Function1<*, *>, composer, layoutFlags shr 9 and 0x380 or (layoutFlags shr 3 and 0x1c00))
                composer.T()
            }
            composer.v()
            composer.B(-760587904)
            // The label appears only when it is present and the card is expanded.
            if (label != null && component2.value) {
                val imageValue: Any = component1.value
                val changed5: Boolean = composer.U(imageValue)
                var value6: Any? = composer.C()
                if (changed5 || value6 == composerCompanion.a()) {
                    // The spacing is cached per image flag. It is compact while the image is shown
                    // and uses the status spacing once the image is gone.
                    value6 = SnapshotStateKt.j(Dp(if (!component1.value) UserInfoDimens.compactSpacing else UserInfoDimens.statusSpacing), null, 2, null)
                    composer.t(value6)
                }
                SpacerKt.a(SizeKt.i(companion, ((value6 as MutableState<*>).value as Dp).value), composer, 0)
                val lowered: String = label.lowercase()
                // The "awaiting payment" status is drawn in the highlight colour
                InfoCardTexts.LabelText(
                    label,
                    null,
                    null,
                    if (lowered == "\u043e\u0436\u0438\u0434\u0430\u0435\u0442 \u043e\u043f\u043b\u0430\u0442\u044b") highlightColor else defaultColor,
                    false,
                    null,
                    composer,
                    0,
                    54
                )
            }
            composer.T()
            val expandedValue: Any = component2.value
            val imageValue2: Any = component1.value
            // The subtitle spacing is recomputed when either flag changes. It is compact only when
            // the card is expanded and the image is unavailable.
            val changed6: Boolean = composer.U(expandedValue) or composer.U(imageValue2)
            var value7: Any? = composer.C()
            if (changed6 || value7 == composerCompanion.a()) {
                value7 = SnapshotStateKt.j(Dp(if (component2.value && component1.value) UserInfoDimens.compactSpacing else UserInfoDimens.subtitleSpacing), null, 2, null)
                composer.t(value7)
            }
            val subtitleSpacing = value7 as State<*>
            composer.B(-1650647281)
            if (subtitle != null) {
                SpacerKt.a(SizeKt.i(companion, (subtitleSpacing.value as Dp).value), composer, 0)
                val lowered: String = subtitle.lowercase()
                InfoCardTexts.SubtitleText(
                    subtitle,
                    null,
                    null,
                    if (lowered == "\u043e\u0436\u0438\u0434\u0430\u0435\u0442 \u043e\u043f\u043b\u0430\u0442\u044b") highlightColor else defaultColor,
                    null,
                    composer,
                    0,
                    22
                )
            }
            // The column and row groups are closed before the trace section ends.
            if (RecomposeScopeHelper.endContentGroups(composer)) {
                ComposerKt.m()
            }
        }
    }
}
