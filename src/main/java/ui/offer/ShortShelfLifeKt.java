package ui.offer;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import androidx.compose.foundation.BackgroundKt;
import foundation.ImageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.material3.TextKt;

import measure.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.graphics.painter.Painter;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.resources2.DrawableIds;
import app.resources2.StringRes;

import androidx.compose.ui.text.style.TextAlign;

import androidx.compose.ui.text.TextStyle;

import app.price.TextStyleHelper;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography2;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.unit.Dp;

public abstract class ShortShelfLifeKt {
    /**
     * Full-width box containing a row with an optional icon and the short-shelf-life label; with
     * mask bits 1 and 2, the modifier and showIcon default to Modifier.Companion and true.
     */
    public static final void ShortShelfLife(Modifier modifier, boolean showIcon, Composer composer, final int changed, final int mask) {
        int $dirty = changed;
        Composer $composer = composer.startRestartGroup(1039840980);
        int modifierDefault = mask & 1;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            $dirty = ($composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
        }
        // showIcon takes slot bits 0x30 (32 changed, 16 same); a default value counts as static.
        int showIconDefault = mask & 2;
        if (showIconDefault != 0) {
            $dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            $dirty |= $composer.changed(showIcon) ? 32 : 16;
        }
        // The body is skipped only when the first two slots are unchanged and the call is not
        // forced; 0x13 tests only bit 0 and the showIcon slot.
        if ($composer.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            // The default is applied inside the executing branch so the restart lambda still sees
            // the mask and redoes this.
            if (showIconDefault != 0) {
                showIcon = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1039840980, $dirty, -1,
                        "ru.sylalio.lanmenix.designsystem_compose.offer.LanmenixShortShelfLife (LanmenixShortShelfLife.kt:29)");
            }
            // Fills the maximum width, then adds 8 dp horizontal padding.
            Modifier boxModifier = PaddingKt.p(BackgroundKt.d(SizeKt.h(modifier2, 0.0F, 1, null), ColorTokens.getColorTransparent(), null, 2, null), Dp.l(8), 0.0F, 2, null);
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.e(), false);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer, 0));
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materialize($composer, boxModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 constructor = node.b();
            // Creating a node requires a UI applier; without one the composer cannot attach the
            // box.
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            Composer updater = Updater.c($composer);
            Updater.i(updater, boxMeasurePolicy, node.f());
            Updater.i(updater, localMap, node.h());
            Updater.d(updater, compositeKeyHash, node.c());
            Updater.g(updater, node.a());
            Updater.i(updater, materialized, node.g());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Inner row: optional icon followed by the label
            Alignment.Vertical verticalAlignment = alignment.i();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.i(), verticalAlignment, $composer, 48);
            int rowCompositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer, 0));
            CompositionLocalMap rowLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materialize($composer, modifierCompanion);
            Function0 rowConstructor = node.b();
            // The inner row is a second node and needs the same applier check and create-or-reuse
            // sequence.
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(rowConstructor);
            } else {
                $composer.useNode();
            }
            Composer rowUpdater = Updater.c($composer);
            Updater.i(rowUpdater, rowMeasurePolicy, node.f());
            Updater.i(rowUpdater, rowLocalMap, node.h());
            Updater.d(rowUpdater, rowCompositeKeyHash, node.c());
            Updater.g(rowUpdater, node.a());
            Updater.i(rowUpdater, rowMaterialized, node.g());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // Each branch opens its own replace group with a distinct key, so toggling showIcon
            // swaps the icon slot and leaves the text slot intact.
            if (showIcon) {
                $composer.startReplaceGroup(93791029);
                Modifier iconModifier = PaddingKt.r(modifierCompanion, 0.0F, 0.0F, Dp.l(4), 0.0F, 11, null);
                ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds.ShortShelfIcon, $composer, 0), null, iconModifier, null, null, 0.0F, null, $composer, Painter.g | 0x1b0, 120);
            } else {
                $composer.startReplaceGroup(92269828);
            }
            $composer.endReplaceGroup();
            // Adds 6 dp vertical padding around the label.
            Modifier textModifier = PaddingKt.p(modifierCompanion, 0.0F, Dp.l(6), 1, null);
            String text = StringResources_androidKt.stringResource(StringRes.ShortShelfLifeLabel, $composer, 0);
            long colorDisabled = ColorTokens.getColorDisabled();
            TextStyle textStyle = TextStyleHelper.textStyleFor(Typography2.getTypography());
            TextKt.l(text, textModifier, colorDisabled, 0L, null, null, null, 0L, null, TextAlign.h(TextAlign.Companion.a()), 0L, 0, false, 0, 0, null, textStyle,
                    $composer, 48, 0, 65016);
            // Two endNode calls close the row first, then the box, in reverse order of opening.
            $composer.endNode();
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // The lambda captures the resolved showIcon and modifier so a restart renders the same
        // result.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            boolean showIcon2 = showIcon;
            endRestartGroup.updateScope((composer2, force) -> ShortShelfLife$lambda$2(modifier3, showIcon2, changed, mask, composer2, (int) force));
        }
    }

    private static final Unit ShortShelfLife$lambda$2(Modifier modifier, boolean showIcon, int changed, int mask, Composer composer, int force) {
        ShortShelfLife(modifier, showIcon, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), mask);
        return Unit.INSTANCE;
    }
}
