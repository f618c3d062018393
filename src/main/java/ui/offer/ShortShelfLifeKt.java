/*
 * Draws a short shelf-life notice: a full-width, transparent, padded box that centers a row
 * holding an optional icon and the ShortShelfLifeLabel text in the disabled color. ShortShelfLife
 * takes a modifier and a showIcon flag, both optional, and showIcon defaults to true. It tracks
 * the state of both arguments in the changed bits and skips the body when both are unchanged and
 * no forced run is requested. The box node is opened first and the row second, and they close in
 * reverse order. A restart lambda re-enters with the same arguments.
 */
package ui.offer;

import app.compose.JavaCompose;
import androidx.compose.ui.graphics.RectangleShapeKt;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ImageKt;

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

import androidx.compose.ui.layout.MeasurePolicy;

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
     * The changed argument holds modifier state in the 6 bits (2 same, 4 different) and showIcon
     * state in the 0x30 bits (16 same, 32 different). A mask value of 1 defaults modifier to
     * Modifier.Companion, and a mask value of 2 defaults showIcon to true.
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
        int showIconDefault = mask & 2;
        if (showIconDefault != 0) {
            $dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            $dirty |= $composer.changed(showIcon) ? 32 : 16;
        }
        // Example: an unchanged modifier (2) with a defaulted showIcon (48) gives 50 & 0x13 = 18,
        // a skip if allowed. If showIcon flips and the caller left its bits clear,
        // changed(showIcon) sets 32. Then 2 | 32 = 34 and 34 & 0x13 = 2, so the body runs.
        if ((($dirty & 0x13) != 18) || !$composer.getSkipping()) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (showIconDefault != 0) {
                showIcon = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1039840980, $dirty, -1,
                        "ru.sylalio.lanmenix.designsystem_compose.offer.LanmenixShortShelfLife (LanmenixShortShelfLife.kt:29)");
            }
            // Chain order: the caller's modifier is stretched to full width, given a transparent
            // rectangular background, then 8 dp of horizontal padding with no vertical padding.
            Modifier boxModifier = JavaCompose.padding(JavaCompose.background(SizeKt.fillMaxWidth(modifier2, 1.0F), ColorTokens.getColorTransparent(), RectangleShapeKt.getRectangleShape()), JavaCompose.dp(8), 0.0F);
            Alignment.Companion alignment = Alignment.Companion;
            // The box centers its only child, the row, across the full width.
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, boxModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 constructor = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Opens the outer box node. It must stay open while the row is built, and it is closed
            // by the second endNode below.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            Composer updater = $composer;
            JavaCompose.set(updater, boxMeasurePolicy, node.getSetMeasurePolicy());
            JavaCompose.set(updater, localMap, node.getSetResolvedCompositionLocals());
            JavaCompose.set(updater, compositeKeyHash, node.getSetCompositeKeyHash());
            JavaCompose.set(updater, materialized, node.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Inner row: optional icon followed by the label
            Alignment.Vertical verticalAlignment = alignment.getCenterVertically();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Key hash, locals and modifier are read again for the row, since the composer is now
            // positioned inside the box.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 48);
            int rowCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap rowLocalMap = $composer.getCurrentCompositionLocalMap();
            // The row gets a bare Modifier; width and padding come from the box.
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier($composer, modifierCompanion);
            Function0 rowConstructor = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(rowConstructor);
            } else {
                $composer.useNode();
            }
            Composer rowUpdater = $composer;
            JavaCompose.set(rowUpdater, rowMeasurePolicy, node.getSetMeasurePolicy());
            JavaCompose.set(rowUpdater, rowLocalMap, node.getSetResolvedCompositionLocals());
            JavaCompose.set(rowUpdater, rowCompositeKeyHash, node.getSetCompositeKeyHash());
            JavaCompose.set(rowUpdater, rowMaterialized, node.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // Each branch opens a replace group with its own key, and both close at the shared
            // endReplaceGroup. This way, toggling showIcon adds or drops the icon's slots without
            // mismatching them with the text that follows.
            if (showIcon) {
                $composer.startReplaceGroup(93791029);
                // A 4 dp end padding separates the icon from the text.
                Modifier iconModifier = JavaCompose.padding(modifierCompanion, 0.0F, 0.0F, JavaCompose.dp(4), 0.0F);
                ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds.ShortShelfIcon, $composer, 0), null, iconModifier, null, null, 0.0F, null, $composer, 0x1b0, 120);
            } else {
                $composer.startReplaceGroup(92269828);
            }
            $composer.endReplaceGroup();
            // Adds 6 dp above and below the text.
            Modifier textModifier = JavaCompose.padding(modifierCompanion, 0.0F, JavaCompose.dp(6));
            String text = StringResources_androidKt.stringResource(StringRes.ShortShelfLifeLabel, $composer, 0);
            long colorDisabled = ColorTokens.getColorDisabled();
            TextStyle textStyle = TextStyleHelper.textStyleFor(Typography2.getTypography());
            JavaCompose.text(text, textModifier, colorDisabled, 0L, null, null, null, 0L, null, JavaCompose.textAlignCenter(), 0L, 0, false, 0, 0, null, textStyle,
                    $composer, 48, 0, 65016);
            // The first endNode closes the row and the second closes the box, mirroring the two
            // startReusableNode calls in reverse.
            $composer.endNode();
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            // Both showIcon and modifier2 may be reassigned above, so effectively final copies are
            // captured by the lambda.
            boolean showIcon2 = showIcon;
            endRestartGroup.updateScope((composer2, force) -> ShortShelfLife$lambda$2(modifier3, showIcon2, changed, mask, composer2, (int) force));
        }
    }

    /**
     * Restart entry: calls ShortShelfLife again with the captured modifier, showIcon and mask, and
     * with changed having bit 0 set through updateChangedFlags. Force is ignored.
     */
    private static final Unit ShortShelfLife$lambda$2(Modifier modifier, boolean showIcon, int changed, int mask, Composer composer, int force) {
        ShortShelfLife(modifier, showIcon, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), mask);
        return Unit.INSTANCE;
    }
}
