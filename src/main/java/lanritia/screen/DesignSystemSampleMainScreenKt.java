/*
 * Renders one clickable chapter entry: a full-width row with the title, which takes all spare
 * width, followed by a chevron icon. showChapterItem is the public entry. chapterItem checks
 * whether title or onClick changed, emits the row node and its two children, and registers
 * updateChapterItem. That registration lets Compose rerun this row alone when its scope is
 * invalidated.
 */
package lanritia.screen;

import androidx.compose.ui.ComposedModifierKt;

import app.compose.JavaCompose;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import androidx.compose.ui.node.ComposeUiNode;

import app.ui.compose.ModifierExtensionsKt2;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import androidx.compose.ui.res.PainterResources_androidKt;

import androidx.compose.material3.TextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;

import androidx.compose.ui.text.TextStyle;


import app.resources2.DrawableIds;


public abstract class DesignSystemSampleMainScreenKt {
    private static final void chapterItem(String title, Function0 onClick, Composer composer, int changed) {
        Composer composer2 = composer.startRestartGroup(1638177113);
        int dirtyTitle;
        // title uses the three bits above bit 0. It gets 4 if the composer reports a change and 2
        // if not, and a state the caller already supplied is kept.
        if ((changed & 6) == 0) {
            dirtyTitle = changed | (composer2.changed(title) ? 4 : 2);
        } else {
            dirtyTitle = changed;
        }
        // onClick uses the next slot (mask 48) and is compared with changedInstance, by identity,
        // so a new lambda object counts as changed.
        int dirty = (changed & 48) == 0 ? dirtyTitle | (composer2.changedInstance(onClick) ? 32 : 16) : dirtyTitle;
        // For example, both arguments unchanged gives 2 | 16 = 18, and 18 & 19 = 18, so the row
        // may skip. A new onClick sets 32 instead, 34 & 19 = 2, and the body runs.
        if ((((dirty & 19) != 18) || !composer2.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1638177113, dirty, -1, "com.example.app.designsystemsample.screen.ChapterItem (DesignSystemSampleMainScreen.kt:86)");
            }
            // Clickable row: title followed by a chevron
            Modifier modifierCompanion = Modifier.Companion;
            // The click modifier wraps the full-width modifier padded with 0 and 8, so the padded
            // area belongs to the clickable row, and clicking it calls onClick.
            Modifier noRippleClick$default = ModifierExtensionsKt2.noRippleClick(JavaCompose.padding(JavaCompose.fillMaxWidth(modifierCompanion), JavaCompose.dp(0), JavaCompose.dp(8)), true, InteractionSourceKt.MutableInteractionSource(), onClick);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer2, 48);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
            CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.materializeModifier(composer2, noRippleClick$default);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = composeUiNodeCompanion.getConstructor();
            // The node is set up in the required order: check the applier, start a reusable node,
            // create or reuse it, set its four properties, add the children, and end it with
            // endNode.
            if (composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            Composer composerUpdater = composer2;
            JavaCompose.set(composerUpdater, rowMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(composerUpdater, currentCompositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(composerUpdater, currentCompositeKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(composerUpdater, materialize, composeUiNodeCompanion.getSetModifier());
            // With weight 1 and fill true, the title gets all the width the chevron leaves, which
            // keeps the chevron at the row's end.
            Modifier weightModifier = RowScopeInstance.INSTANCE.weight(modifierCompanion, 1.0F, true);
            TextStyle textStyle = Typography.INSTANCE.getButtonText();
            // dirty & 14 forwards the title's slot bits, so the text call sees the same changed
            // state for its first argument.
            JavaCompose.text(title, weightModifier, ColorTokens.getColorTextPrimary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer2, dirty & 14, 0, 65528);
            // The chevron comes from DrawableIds.chevronIcon, has a null content description, and
            // is tinted with the success color.
            JavaCompose.icon(PainterResources_androidKt.painterResource(DrawableIds.chevronIcon, composer2, 0), null, null, ColorTokens.getColorSuccess(), composer2, 48, 4);
            composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The closure keeps the original title, onClick and changed so the row can be rebuilt
            // on its own.
            endRestartGroup.updateScope((composer3, changed3) -> updateChapterItem(title, onClick, changed, composer3, changed3));
        }
    }

    private static final Unit updateChapterItem(String title, Function0 onClick, int changed, Composer composer, int updateChanged) {
        // Sets bit 0 of the captured changed so the restarted row runs its body, because 19
        // includes bit 0; updateChanged is ignored.
        chapterItem(title, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void showChapterItem(String title, Function0 onClick, Composer composer, int changed) {
        chapterItem(title, onClick, composer, changed);
    }
}
