/*
 * Draws a full-screen error state with Jetpack Compose. A white box padded for the navigation bar
 * holds a clickable close icon at the top end, a centered column with a layered image, a bold
 * title and a centered description, and a retry button at the bottom. ErrorGroup emits this layout
 * node by node through the Composer and skips the whole body when neither callback changed. It
 * also registers ErrorGroupUpdate so the runtime can rerun it on its own. accessErrorGroup is the
 * public way in; the close icon fires onItemClick and the button fires onRetryClick.
 */
package app.webapp.screen;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import app.ui.buttons.PrimaryButtonKt;

import androidx.compose.ui.text.font.FontWeight;

import app.compose.JavaCompose;
import androidx.compose.foundation.ImageKt;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import informers.BannerCompose;

import androidx.compose.ui.graphics.painter.Painter;

import app.resources2.DrawableIds;
import app.resources2.StringRes;


import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.ui.text.TextStyle;


import app.webview3.ResourceIds;

public abstract class WebAppScreenKt {
    /**
     * $changed packs the state of each parameter into bits, starting at bit 1, and bit 0 means a
     * forced recomposition. $dirty starts from $changed and fills in any parameter whose state the
     * caller left unknown.
     */
    private static final void ErrorGroup(Function0 onRetryClick, Function0 onItemClick, Composer $composer, int $changed) {
        int $dirty = $changed;
        Composer $composer2 = $composer.startRestartGroup(-291638364);
        // When the caller didn't know, the composer is asked: 4 marks onRetryClick as changed and
        // 2 marks it as unchanged.
        if (($changed & 6) == 0) {
            $dirty |= $composer2.changedInstance(onRetryClick) ? 4 : 2;
        }
        // The same is done for onItemClick in bits 4 and 5: 32 means changed and 16 means
        // unchanged.
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changedInstance(onItemClick) ? 32 : 16;
        }
        // Mask 19 keeps bit 0 and the unchanged bit of each callback. Only 18 (both unchanged, not
        // forced) allows a skip, and only when the composer is skipping. Example: both unchanged
        // gives 2|16 = 18 and may skip. A new onRetryClick gives 4|16 = 20, which masks to 16, so
        // the body runs.
        if (($dirty & 19) != 18 || !$composer2.getSkipping()) {
            // Trace events are emitted only while a trace is being recorded, and each start is
            // paired with the traceEventEnd near the end of the body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-291638364, $dirty, -1, "ru.sylalio.lanmenix.webapp.screen.ErrorGroup (WebAppScreen.kt:144)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier = WindowInsetsPadding_androidKt.navigationBarsPadding(SizeKt.fillMaxSize(JavaCompose.background(companion, ColorTokens.getColorWhite()), 1.0F));
            Alignment.Companion alignment = Alignment.Companion;

            // Outer box
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
            // Every layout node follows the same steps: read the key hash, the locals and the
            // materialized modifier, open a reusable node, create it on first insertion or reuse
            // the existing one, then set the measure policy, locals, key hash and modifier on it.
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer2, modifier);
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            Function0 factory = uiNode.getConstructor();
            // Without an applier there is no node tree to write into, so invalidApplier fails
            // before any node is opened.
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            Composer updater = $composer2;
            JavaCompose.set(updater, boxMeasurePolicy, uiNode.getSetMeasurePolicy());
            JavaCompose.set(updater, localMap, uiNode.getSetResolvedCompositionLocals());
            JavaCompose.set(updater, keyHash, uiNode.getSetCompositeKeyHash());
            JavaCompose.set(updater, materialized, uiNode.getSetModifier());
            BoxScope boxScope = BoxScopeInstance.INSTANCE;

            // Clickable corner icon
            Painter closePainter = PainterResources_androidKt.painterResource(DrawableIds.ic_close, $composer2, 0);
            Modifier closeAligned = boxScope.align(companion, alignment.getTopEnd());
            // This one 16 dp value is used for the icon padding, the description's top gap and the
            // button's horizontal padding.
            float padding = 16;
            Modifier closeModifier = BannerCompose.clickable(JavaCompose.padding(closeAligned, JavaCompose.dp(padding), JavaCompose.dp(padding)), onItemClick);
            int painterStable = 0;
            // Flag 0x30 marks the null content description as static. Default mask 120 leaves
            // alignment, scale, alpha and color filter at their defaults. painterStable is always
            // 0, so it adds nothing.
            ImageKt.Image(closePainter, null, closeModifier, null, null, 0.0F, null, $composer2, painterStable | 0x30, 120);

            // Centered column with image and texts
            Modifier columnModifier = boxScope.align(companion, alignment.getCenter());
            Alignment.Horizontal horizontal = alignment.getCenterHorizontally();
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontal, $composer2, 48);
            int keyHash1 = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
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
            Composer updater1 = $composer2;
            JavaCompose.set(updater1, columnMeasurePolicy, uiNode.getSetMeasurePolicy());
            JavaCompose.set(updater1, localMap1, uiNode.getSetResolvedCompositionLocals());
            JavaCompose.set(updater1, keyHash1, uiNode.getSetCompositeKeyHash());
            JavaCompose.set(updater1, materialized1, uiNode.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;

            // Image box with overlay
            Modifier imageBoxModifier = JavaCompose.padding(companion, JavaCompose.dp(24), JavaCompose.dp(0));
            MeasurePolicy imageBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
            int keyHash2 = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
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
            Composer updater2 = $composer2;
            JavaCompose.set(updater2, imageBoxMeasurePolicy, uiNode.getSetMeasurePolicy());
            JavaCompose.set(updater2, localMap2, uiNode.getSetResolvedCompositionLocals());
            JavaCompose.set(updater2, keyHash2, uiNode.getSetCompositeKeyHash());
            JavaCompose.set(updater2, materialized2, uiNode.getSetModifier());
            // Mask 124 also defaults the modifier, so the base image keeps its natural size and
            // sits at the top-start of the image box.
            ImageKt.Image(PainterResources_androidKt.painterResource(ResourceIds.error_image, $composer2, 0), null, null, null, null, 0.0F, null, $composer2, painterStable | 0x30, 124);
            // The shared BoxScopeInstance aligns against whichever box is the parent, so this
            // centers the overlay over the error image, not over the whole screen.
            Modifier overlayModifier = boxScope.align(companion, alignment.getCenter());
            ImageKt.Image(PainterResources_androidKt.painterResource(ResourceIds.error_image_overlay, $composer2, 0), null, overlayModifier, null, null, 0.0F, null, $composer2, painterStable | 0x30, 120);
            // Closes the image box. The next two endNode calls close the column and then the outer
            // box, and this nesting decides which parent each child is placed in.
            $composer2.endNode();

            Modifier titleModifier = JavaCompose.padding(companion, JavaCompose.dp(0), JavaCompose.dp(14), JavaCompose.dp(0), JavaCompose.dp(0));
            String title = StringResources_androidKt.stringResource(StringRes.webapp_error_title, $composer2, 0);
            FontWeight fontWeight = FontWeight.Companion.getBold();
            long textColor = ColorTokens.getColorTextPrimary();
            Typography typography = Typography.INSTANCE;
            JavaCompose.text(title, titleModifier, textColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.getTitleMedium(), $composer2, 196656, 0,
                    65496);
            Modifier descriptionModifier = JavaCompose.padding(companion, JavaCompose.dp(0), JavaCompose.dp(padding), JavaCompose.dp(0), JavaCompose.dp(0));
            String description = StringResources_androidKt.stringResource(StringRes.webapp_error_description, $composer2, 0);
            TextStyle bodyStyle = typography.getBodyMedium();
            JavaCompose.text(description, descriptionModifier, ColorTokens.getColorTextPrimary(), 0L, null, null, null, 0L, null, JavaCompose.textAlignCenter(), 0L, 0, false, 0, 0, null, bodyStyle, $composer2,
                    48, 0, 65016);
            // Closing the column before the button is emitted makes the button a child of the
            // outer box, so its bottomCenter alignment applies to the full screen.
            $composer2.endNode();

            // Retry button at the bottom
            Modifier buttonModifier = JavaCompose.padding(JavaCompose.padding(boxScope.align(companion, alignment.getBottomCenter()), JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(8)), JavaCompose.dp(padding), JavaCompose.dp(0));
            // $dirty << 15 & 0x70000 moves onRetryClick's bits 1-3 into bits 16-18, the slot for
            // the button's sixth parameter, so the button can skip when the callback is unchanged.
            // Default mask 22 keeps the second, third and fifth arguments at their defaults.
            PrimaryButtonKt.PrimaryButton(StringResources_androidKt.stringResource(StringRes.webapp_error_retry, $composer2, 0), null, false, buttonModifier, false, onRetryClick, $composer2, $dirty << 15 & 0x70000, 22);
            $composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body can be skipped, the composer jumps past the group and keeps the nodes
            // from the previous pass.
            $composer2.skipToGroupEnd();
        }
        // A null scope means the runtime needs no restart for this group, so no update lambda is
        // stored.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> ErrorGroupUpdate(onRetryClick, onItemClick, $changed, composer, (int) force));
        }
    }

    private static final Unit ErrorGroupUpdate(Function0 function0, Function0 function02, int i, Composer composer, int i2) {
        // Reruns ErrorGroup with the captured flags plus bit 0, which forces the body to run: 18
        // becomes 19, and 19 no longer masks to 18.
        ErrorGroup(function0, function02, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry point that passes its arguments straight to the private ErrorGroup.
     */
    public static final void accessErrorGroup(Function0 onRetryClick, Function0 onItemClick, Composer $composer, int $changed) {
        ErrorGroup(onRetryClick, onItemClick, $composer, $changed);
    }
}
