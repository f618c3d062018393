/*
 * Draws a compact price badge: an 18 dp tall row on a pale teal background with 6 dp rounded
 * corners, holding white centered price text followed by a small icon. GarlaVikLabel formats the
 * int price through RublesFormat into the GarlaVikPrice string and places the text and image from
 * the start edge, centered vertically. It compares price and modifier with their last values and
 * skips the body when both match. A restart lambda re-runs it with the same arguments when its
 * scope is invalidated.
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
import androidx.compose.foundation.ImageKt;

import app.ui.RublesFormat;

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

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.ui.text.style.TextAlign;

import androidx.compose.ui.text.TextStyle;

import app.price.TextStyleHelper;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography2;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class GarlaVikLabelKt {
    /**
     * The changed argument carries per-argument state from the caller: the 6 bits for price (2
     * unchanged, 4 changed), the 0x30 bits for modifier (16 unchanged, 32 changed), and bit 0 to
     * force a run. A mask value of 2 means the caller left modifier out, so Modifier.Companion is
     * used.
     */
    public static final void GarlaVikLabel(final int price, Modifier modifier, Composer composer, final int changed, final int mask) {
        int $dirty = changed;
        Composer $composer = composer.startRestartGroup(-1663240461);
        if ((changed & 6) == 0) {
            $dirty = ($composer.changed(price) ? 4 : 2) | changed;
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
        // Skip test: 0x13 keeps bit 0 (force), bit 2 (price unchanged) and bit 16 (modifier
        // unchanged), so 18 means no force and both unchanged. Example: an unchanged price (2)
        // plus a defaulted modifier (48) gives 50 & 0x13 = 18, so the body is skipped if the
        // composer allows it. A new price sets 4 instead, giving 16, and the row is rebuilt.
        if ((($dirty & 0x13) != 18) || !$composer.getSkipping()) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1663240461, $dirty, -1,
                        "ru.sylalio.lanmenix.designsystem_compose.offer.LanmenixGarlaVikLabel (LanmenixGarlaVikLabel.kt:30)");
            }
            // Order matters: height goes on the caller's modifier, then the rounded background,
            // then padding, so the 6 dp horizontal padding falls inside the colored area.
            Modifier heightModifier = JavaCompose.height(modifier2, JavaCompose.dp(18));
            long colorTealPale = ColorTokens.getColorTealPale();
            float radius = 6;
            Modifier rowModifier = JavaCompose.padding(JavaCompose.background(heightModifier, colorTealPale, JavaCompose.roundedCornerShape(JavaCompose.dp(radius))), JavaCompose.dp(radius), JavaCompose.dp(0));
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 48);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 constructor = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // startReusableNode must be matched by the endNode after the children. The first
            // composition creates the node, and later passes reuse the existing one.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            Composer updater = $composer;
            JavaCompose.set(updater, measurePolicy, node.getSetMeasurePolicy());
            JavaCompose.set(updater, localMap, node.getSetResolvedCompositionLocals());
            JavaCompose.set(updater, compositeKeyHash, node.getSetCompositeKeyHash());
            JavaCompose.set(updater, materialized, node.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // Row content: formatted price followed by the icon
            String text = StringResources_androidKt.stringResource(StringRes.GarlaVikPrice, new Object[]{RublesFormat.formatRublesWhole(price)}, $composer, 0);
            // Text style comes from the Typography2 typography via TextStyleHelper. White color,
            // center alignment and the 12 sp line height are passed on top of it.
            TextStyle textStyle = TextStyleHelper.textStyleOf(Typography2.getTypography());
            long colorWhite = ColorTokens.getColorWhite();
            long lineHeight = TextUnitKt.getSp(12);
            JavaCompose.text(text, null, colorWhite, 0L, null, null, null, 0L, null, JavaCompose.textAlignCenter(), lineHeight, 0, false, 0, 0, null, textStyle,
                    $composer, 0, 6, 63994);
            // The icon sits 3 dp after the text at a fixed 10 by 12 dp. Its null content
            // description gives it no accessibility label.
            Modifier iconModifier = JavaCompose.size(JavaCompose.padding(Modifier.Companion, JavaCompose.dp(3), 0.0F, 0.0F, 0.0F), JavaCompose.dp(10), JavaCompose.dp(12));
            ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds.GarlaVikIcon, $composer, 0), null, iconModifier, null, null, 0.0F, null, $composer, 0x1b0, 120);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // modifier2 is reassigned above, and Java lambdas can capture only effectively final
            // locals, so a final copy is captured instead.
            Modifier modifier3 = modifier2;
            endRestartGroup.updateScope((composer2, force) -> GarlaVikLabel$lambda$1(price, modifier3, changed, mask, composer2, (int) force));
        }
    }

    /**
     * Restart entry: calls GarlaVikLabel again with the captured price, modifier and original
     * mask, and with changed having bit 0 set, passed through updateChangedFlags. The force value
     * from the scope is not read.
     */
    private static final Unit GarlaVikLabel$lambda$1(int price, Modifier modifier, int changed, int mask, Composer composer, int force) {
        GarlaVikLabel(price, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), mask);
        return Unit.INSTANCE;
    }
}
