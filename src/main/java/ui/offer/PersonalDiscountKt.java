/*
 * Draws a personal discount badge: a box with the primary color, 6 dp rounded corners and inner
 * padding, holding white text built from the discount percent. PersonalDiscount compares the
 * percent and the modifier with their last values and skips its body when both are unchanged and
 * no forced run is requested. The text is a literal prefix, then the number, then a percent sign,
 * in labelMedium style with a 12 sp line height. A restart lambda re-runs the function with the
 * same arguments when its scope is invalidated.
 */
package ui.offer;

import app.compose.JavaCompose;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import androidx.compose.foundation.BackgroundKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;

import androidx.compose.material3.TextKt;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.ui.text.TextStyle;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class PersonalDiscountKt {
    /**
     * The changed argument holds the percent's state in the 6 bits (2 same, 4 different) and the
     * modifier's in the 0x30 bits (16 same, 32 different), plus a force flag in bit 0. A mask
     * value of 2 defaults modifier to Modifier.Companion.
     */
    public static final void PersonalDiscount(final int discountPercent, Modifier modifier, Composer composer, final int changed, final int mask) {
        int $dirty = changed;
        Composer $composer = composer.startRestartGroup(915029917);
        if ((changed & 6) == 0) {
            $dirty = ($composer.changed(discountPercent) ? 4 : 2) | changed;
        }
        int modifierDefault = mask & 2;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifier2 = modifier;
        } else if ((changed & 0x30) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        // Runs unless bit 0 is clear and both unchanged bits, 2 and 16, are set. Example: the
        // percent goes from 10 to 15, so changed(15) sets 4. With a defaulted modifier (48), that
        // gives 52 & 0x13 = 16, which is not 18, so the text is rebuilt.
        if ((($dirty & 0x13) != 18) || !$composer.getSkipping()) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(915029917, $dirty, -1,
                        "ru.sylalio.lanmenix.designsystem_compose.offer.PersonalDiscount (PersonalDiscount.kt:19)");
            }
            long colorPrimary = ColorTokens.getColorPrimary();
            float radius = 6;
            // The background is applied before padding, so the 6 dp horizontal and 3 dp vertical
            // padding lie inside the rounded badge.
            Modifier boxModifier = JavaCompose.padding(JavaCompose.background(modifier2, colorPrimary, JavaCompose.roundedCornerShape(JavaCompose.dp(radius))), JavaCompose.dp(radius), JavaCompose.dp(3));
            // The box places its child at the top start. false means the child does not inherit
            // the box's minimum constraints.
            MeasurePolicy measurePolicyBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, boxModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 constructor = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            Composer updater = $composer;
            JavaCompose.set(updater, measurePolicyBoxMeasurePolicy, node.getSetMeasurePolicy());
            JavaCompose.set(updater, localMap, node.getSetResolvedCompositionLocals());
            JavaCompose.set(updater, compositeKeyHash, node.getSetCompositeKeyHash());
            JavaCompose.set(updater, materialized, node.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Built by plain concatenation with no range check: 15 gives "до 15%", 0 gives "до
            // 0%", and a negative value keeps its minus sign.
            String str = "до " + discountPercent + "%";
            // Label style with a 12sp line height
            TextStyle textStyle = JavaCompose.lineHeight(Typography.INSTANCE.getLabelMedium(), TextUnitKt.getSp(12));
            JavaCompose.text(str, null, ColorTokens.getColorWhite(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer, 0, 0,
                    65530);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // modifier2 may be reassigned above, so the lambda captures this final copy.
            Modifier modifier3 = modifier2;
            endRestartGroup.updateScope((composer2, force) -> PersonalDiscount$lambda$1(discountPercent, modifier3, changed, mask, composer2, (int) force));
        }
    }

    /**
     * Restart entry: calls PersonalDiscount again with the captured percent, modifier and mask,
     * and with changed having bit 0 set through updateChangedFlags.
     */
    private static final Unit PersonalDiscount$lambda$1(int discountPercent, Modifier modifier, int changed, int mask, Composer composer, int force) {
        PersonalDiscount(discountPercent, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), mask);
        return Unit.INSTANCE;
    }
}
