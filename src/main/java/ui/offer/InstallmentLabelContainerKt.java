/*
 * Draws an installment label: a bottom-aligned row with an icon followed by the InstallmentLabel
 * string in overlineStrong style and the shadow-dark color. InstallmentLabelContainer takes only a
 * modifier and applies it directly to the row. It skips its body when the caller marks that
 * modifier unchanged and no forced run is requested. A restart lambda re-enters with the same
 * modifier and mask when the scope is invalidated.
 */
package ui.offer;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import app.ui.compose.DimensionUtils;

import androidx.compose.foundation.ImageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.layout.Arrangement;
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

import app.compose.JavaCompose;

import androidx.compose.ui.text.TextStyle;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.unit.Dp;

public abstract class InstallmentLabelContainerKt {
    /**
     * With modifier as the only argument, its state sits in the 6 bits of changed (2 unchanged, 4
     * changed). A mask value of 1 means the caller omitted it, and Modifier.Companion is used; a
     * defaulted modifier is marked 6 and so counts as unchanged.
     */
    public static final void InstallmentLabelContainer(Modifier modifier, Composer composer, final int changed, final int mask) {
        int $dirty = changed;
        Composer $composer = composer.startRestartGroup(-131711856);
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
        // Skip test over bits 0 and 1: the masked value is 2 only when no force is requested and
        // the modifier is unchanged. Example: changed = 2 gives 2 & 3 = 2, a skip if the composer
        // allows it. changed = 3 (forced) gives 3, and the row is rebuilt.
        if ((($dirty & 3) != 2) || !$composer.getSkipping()) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-131711856, $dirty, -1,
                        "ru.sylalio.lanmenix.designsystem_compose.offer.InstallmentLabelContainer (InstallmentLabelContainer.kt:20)");
            }
            // Children are packed from the start edge and aligned to the row's bottom edge.
            Alignment.Vertical verticalAlignment = Alignment.Companion.getBottom();
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 48);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, modifier2);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 constructor = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Opens the row node, built fresh on first composition and reused afterwards. The
            // endNode below must close it after both children.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            Composer updater = $composer;
            // Setter order: measure policy, composition locals, key hash, then modifier.
            JavaCompose.set(updater, measurePolicy, node.getSetMeasurePolicy());
            JavaCompose.set(updater, localMap, node.getSetResolvedCompositionLocals());
            JavaCompose.set(updater, compositeKeyHash, node.getSetCompositeKeyHash());
            JavaCompose.set(updater, materialized, node.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Icon sized in sp so it scales with the label text
            Modifier iconModifier = JavaCompose.size(modifierCompanion, DimensionUtils.spToDp(16, $composer, 6));
            ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds.InstallmentIcon, $composer, 0), null, iconModifier, null, null, 0.0F, null, $composer, 0x30, 120);
            // A 4 dp start padding separates the text from the icon.
            Modifier textModifier = JavaCompose.padding(modifierCompanion, JavaCompose.dp(4), 0.0F, 0.0F, 0.0F);
            String string = StringResources_androidKt.stringResource(StringRes.InstallmentLabel, $composer, 0);
            TextStyle overlineStrong = Typography.INSTANCE.getOverlineStrong();
            // The shadow-dark color and an ellipsis overflow setting are applied over the
            // overlineStrong style.
            JavaCompose.text(string, textModifier, ColorTokens.getColorShadowDark(), 0L, null, null, null, 0L, null, null, 0L, JavaCompose.ellipsis(), false, 1, 0, null, overlineStrong,
                    $composer, 48, 3120, 55288);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // A final copy is captured because modifier2 is reassigned above and Java lambdas need
            // effectively final locals.
            Modifier modifier3 = modifier2;
            endRestartGroup.updateScope((composer2, force) -> InstallmentLabelContainer$lambda$0(modifier3, changed, mask, composer2, (int) force));
        }
    }

    /**
     * Restart entry: calls InstallmentLabelContainer again with the captured modifier, the
     * original mask, and changed with bit 0 set through updateChangedFlags. Force is ignored.
     */
    private static final Unit InstallmentLabelContainer$lambda$0(Modifier modifier, int changed, int mask, Composer composer, int force) {
        InstallmentLabelContainer(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), mask);
        return Unit.INSTANCE;
    }
}
