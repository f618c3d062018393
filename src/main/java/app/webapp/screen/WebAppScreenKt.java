package app.webapp.screen;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import buttons.PrimaryButtonKt;

import font.FontWeight;

import ui.foundation.BackgroundKt;
import foundation.ImageKt;

import foundationlayout.Arrangement;
import foundationlayout.BoxKt;
import foundationlayout.BoxScope;
import foundationlayout.BoxScopeInstance;
import foundationlayout.ColumnKt;
import foundationlayout.ColumnScopeInstance;
import foundationlayout.PaddingKt;
import foundationlayout.SizeKt;
import foundationlayout.WindowInsetsPadding_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.components.TextKt;

import modifiers.ModifierExtensionsKt;

import painter.Painter;

import app.resources2.DrawableIds;
import app.resources2.StringRes;

import style.TextAlign;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import ui.Alignment;
import ui.ComposedModifierKt;
import ui.Modifier;

import uilayout.MeasurePolicy;

import renbera.ComposeUiNode;

import uires.PainterResources_androidKt;
import uires.StringResources_androidKt;

import uitext.TextStyle;

import units.Dp;

import app.webview3.ResourceIds;

public abstract class WebAppScreenKt {
    /**
     * Full-screen error state built from three nested layout nodes: an outer box, a column inside
     * it, and an image box inside the column.
     */
    private static final void ErrorGroup(Function0 onRetryClick, Function0 onItemClick, Composer $composer, int $changed) {
        int $dirty = $changed;
        Composer $composer2 = $composer.startRestartGroup(-291638364);
        // Each parameter owns a 3-bit slot in $changed. When the caller left it uncertain (0), the
        // instance is compared here: 4 marks it changed, 2 marks it unchanged.
        if (($changed & 6) == 0) {
            $dirty |= $composer2.changedInstance(onRetryClick) ? 4 : 2;
        }
        // The second parameter's slot starts at bit 4: 32 means changed, 16 means unchanged.
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changedInstance(onItemClick) ? 32 : 16;
        }
        // Mask 19 covers the force bit and the low bit of both slots. A result of 18 means both
        // callbacks are unchanged and nothing forces a run, so the body can be skipped.
        if ($composer2.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-291638364, $dirty, -1, "ru.sylalio.lanmenix.webapp.screen.ErrorGroup (WebAppScreen.kt:144)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier = WindowInsetsPadding_androidKt.i(SizeKt.f(BackgroundKt.d(companion, ColorTokens.getBackground(), null, 2, null), 0.0F, 1, null));
            Alignment.Companion alignment = Alignment.Companion;

            // Outer box
            MeasurePolicy boxMeasurePolicy = BoxKt.i(alignment.o(), false);
            int keyHash = Long.hashCode(ComposablesKt.b($composer2, 0));
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer2, modifier);
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            Function0 factory = uiNode.getConstructor();
            // A node can only be emitted under a UI applier. Anything else fails here, before a
            // node is created.
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Each startReusableNode must be closed by exactly one endNode. The image box closes
            // first, then the column, then this outer box.
            $composer2.startReusableNode();
            // New nodes are created only while inserting. On recomposition the existing node is
            // reused and only its properties are updated.
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            Composer updater = Updater.c($composer2);
            Updater.i(updater, boxMeasurePolicy, uiNode.getSetMeasurePolicy());
            Updater.i(updater, localMap, uiNode.getSetResolvedCompositionLocals());
            Updater.d(updater, keyHash, uiNode.getSetCompositeKeyHash());
            Updater.g(updater, uiNode.a());
            Updater.i(updater, materialized, uiNode.getSetModifier());
            BoxScope boxScope = BoxScopeInstance.INSTANCE;

            // Clickable corner icon
            Painter closePainter = PainterResources_androidKt.painterResource(DrawableIds.ic_close, $composer2, 0);
            Modifier closeAligned = boxScope.align(companion, alignment.n());
            // This value 16 is reused for the close icon, the description and the button
            // modifiers.
            float padding = 16;
            // Clicks on the icon call onItemClick, not onRetryClick.
            Modifier closeModifier = ModifierExtensionsKt.clickable(PaddingKt.n(closeAligned, Dp.l(padding)), false, null, onItemClick, 3, null);
            int painterStable = Painter.$stable;
            // 0x30 marks the second argument, the null content description, as static. Default
            // mask 120 leaves alignment, scale, alpha and colour filter at their defaults.
            ImageKt.Image(closePainter, null, closeModifier, null, null, 0.0F, null, $composer2, painterStable | 0x30, 120);

            // Centered column with image and texts
            Modifier columnModifier = boxScope.align(companion, alignment.e());
            Alignment.Horizontal horizontal = alignment.g();
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.j(), horizontal, $composer2, 48);
            int keyHash1 = Long.hashCode(ComposablesKt.b($composer2, 0));
            CompositionLocalMap localMap1 = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized1 = ComposedModifierKt.materializeModifier($composer2, columnModifier);
            Function0 factory1 = uiNode.getConstructor();
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory1);
            } else {
                $composer2.useNode();
            }
            Composer updater1 = Updater.c($composer2);
            Updater.i(updater1, columnMeasurePolicy, uiNode.getSetMeasurePolicy());
            Updater.i(updater1, localMap1, uiNode.getSetResolvedCompositionLocals());
            Updater.d(updater1, keyHash1, uiNode.getSetCompositeKeyHash());
            Updater.g(updater1, uiNode.a());
            Updater.i(updater1, materialized1, uiNode.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;

            // Image box with overlay
            Modifier imageBoxModifier = PaddingKt.p(companion, Dp.l(24), 0.0F, 2, null);
            MeasurePolicy imageBoxMeasurePolicy = BoxKt.i(alignment.o(), false);
            int keyHash2 = Long.hashCode(ComposablesKt.b($composer2, 0));
            CompositionLocalMap localMap2 = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materializeModifier($composer2, imageBoxModifier);
            Function0 factory2 = uiNode.getConstructor();
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory2);
            } else {
                $composer2.useNode();
            }
            Composer updater2 = Updater.c($composer2);
            Updater.i(updater2, imageBoxMeasurePolicy, uiNode.getSetMeasurePolicy());
            Updater.i(updater2, localMap2, uiNode.getSetResolvedCompositionLocals());
            Updater.d(updater2, keyHash2, uiNode.getSetCompositeKeyHash());
            Updater.g(updater2, uiNode.a());
            Updater.i(updater2, materialized2, uiNode.getSetModifier());
            // Mask 124 also defaults the modifier, since none is passed here. The overlay below
            // passes one and uses 120; the difference of 4 is the modifier's bit.
            ImageKt.Image(PainterResources_androidKt.painterResource(ResourceIds.error_image, $composer2, 0), null, null, null, null, 0.0F, null, $composer2, painterStable | 0x30, 124);
            // The overlay is emitted after the base image, so it is drawn on top of it.
            Modifier overlayModifier = boxScope.align(companion, alignment.e());
            ImageKt.Image(PainterResources_androidKt.painterResource(ResourceIds.error_image_overlay, $composer2, 0), null, overlayModifier, null, null, 0.0F, null, $composer2, painterStable | 0x30, 120);
            // Closing the image box here makes the title and description its siblings inside the
            // column, not children of the box.
            $composer2.endNode();

            Modifier titleModifier = PaddingKt.r(companion, 0.0F, Dp.l(14), 0.0F, 0.0F, 13, null);
            String title = StringResources_androidKt.stringResource(StringRes.webapp_error_title, $composer2, 0);
            FontWeight fontWeight = FontWeight.Companion.b();
            long textColor = ColorTokens.getTextPrimary();
            Typography typography = Typography.INSTANCE;
            TextKt.l(title, titleModifier, textColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.getTitle(), $composer2, 196656, 0,
                    65496);
            Modifier descriptionModifier = PaddingKt.r(companion, 0.0F, Dp.l(padding), 0.0F, 0.0F, 13, null);
            String description = StringResources_androidKt.stringResource(StringRes.webapp_error_description, $composer2, 0);
            int textAlign = TextAlign.Companion.a();
            TextStyle bodyStyle = typography.getBody();
            TextKt.l(description, descriptionModifier, ColorTokens.getTextPrimary(), 0L, null, null, null, 0L, null, TextAlign.h(textAlign), 0L, 0, false, 0, 0, null, bodyStyle, $composer2,
                    48, 0, 65016);
            // Closing the column before the button places the button directly in the outer box,
            // where its box alignment applies.
            $composer2.endNode();

            // Retry button at the bottom
            Modifier buttonModifier = PaddingKt.p(PaddingKt.r(boxScope.align(companion, alignment.b()), 0.0F, 0.0F, 0.0F, Dp.l(8), 7, null), Dp.l(padding), 0.0F, 2, null);
            // Shifting by 15 moves the onRetryClick slot (bits 1-3) to bits 16-18, the slot of
            // PrimaryButton's sixth argument. For example, a changed flag of 4 becomes 0x20000.
            PrimaryButtonKt.PrimaryButton(StringResources_androidKt.stringResource(StringRes.webapp_error_retry, $composer2, 0), buttonModifier, false, null, null, onRetryClick, $composer2, $dirty << 15 & 0x70000, 28);
            $composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed, so the previously emitted nodes stay as they are.
            $composer2.skipToGroupEnd();
        }
        // This is null when no recomposition scope is needed. Otherwise the lambda lets this group
        // be recomposed on its own.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> ErrorGroupUpdate(onRetryClick, onItemClick, $changed, (Composer) composer, (int) force));
        }
    }

    /**
     * Re-entry point for recomposition. Or-ing 1 sets the force bit, so the body runs even if both
     * callbacks compare equal.
     */
    private static final Unit ErrorGroupUpdate(Function0 function0, Function0 function02, int i, Composer composer, int i2) {
        ErrorGroup(function0, function02, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    /**
     * Entry point for callers outside this class; the arguments are passed through unchanged.
     */
    public static final void accessErrorGroup(Function0 onRetryClick, Function0 onItemClick, Composer $composer, int $changed) {
        ErrorGroup(onRetryClick, onItemClick, $composer, $changed);
    }
}
