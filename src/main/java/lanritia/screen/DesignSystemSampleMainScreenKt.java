package lanritia.screen;

import a3.MeasurePolicy;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import c3.ComposeUiNode;

import app.ui.compose.ModifierExtensionsKt2;

import d2.Alignment;
import d2.ComposedModifierKt;
import d2.Modifier;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import h3.PainterResources_androidKt;

import i1.IconKt;
import i1.TextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l0.Arrangement;
import l0.PaddingKt;
import l0.RowKt;
import l0.RowScope;
import l0.RowScopeInstance;
import l0.SizeKt;

import m3.TextStyle;

import o2.c_2;

import app.resources2.DrawableIds;

import z3.Dp;

public abstract class DesignSystemSampleMainScreenKt {
    /**
     * A full-width clickable row with 8 dp vertical padding, showing the title followed by a
     * chevron. Changed flags use 6 for title and 48 for onClick.
     */
    private static final void chapterItem(String title, Function0 onClick, Composer composer, int changed) {
        Composer composer2 = composer.startRestartGroup(1638177113);
        int dirtyTitle;
        if ((changed & 6) == 0) {
            dirtyTitle = changed | (composer2.changed(title) ? 4 : 2);
        } else {
            dirtyTitle = changed;
        }
        // onClick is compared by instance. A new lambda object on every call therefore always
        // counts as a change.
        int dirty = (changed & 48) == 0 ? dirtyTitle | (composer2.changedInstance(onClick) ? 32 : 16) : dirtyTitle;
        // 19 is bit 0 plus the low bit of both slots. The body is skipped only when both arguments
        // read unchanged (18) and recomposition is not forced.
        if (composer2.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1638177113, dirty, -1, "com.example.app.designsystemsample.screen.ChapterItem (DesignSystemSampleMainScreen.kt:86)");
            }
            // Clickable row: title followed by a chevron
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The click handler is attached to the whole padded row, so the padding area is also
            // clickable. It is added with noRippleClick, so no ripple is shown.
            Modifier noRippleClick$default = ModifierExtensionsKt2.noRippleClick$default(PaddingKt.p(SizeKt.h(modifierCompanion, 0.0F, 1, null), 0.0F, Dp.l(8), 1, null), false, null, onClick, 3, null);
            Alignment.Vertical centerVertically = Alignment.Companion.i();
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.i(), centerVertically, composer2, 48);
            int currentCompositeKeyHash = Long.hashCode(ComposablesKt.b(composer2, 0));
            CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.f(composer2, noRippleClick$default);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = composeUiNodeCompanion.getConstructor();
            if (composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            Composer composerUpdater = Updater.c(composer2);
            Updater.i(composerUpdater, rowMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            Updater.i(composerUpdater, currentCompositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            Updater.d(composerUpdater, currentCompositeKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
            Updater.g(composerUpdater, composeUiNodeCompanion.a());
            Updater.i(composerUpdater, materialize, composeUiNodeCompanion.getSetModifier());
            Modifier weightModifier = RowScope.weight$default(RowScopeInstance.INSTANCE, modifierCompanion, 1.0F, false, 2, null);
            TextStyle textStyle = Typography.instance.getButtonText();
            // dirty & 14 forwards only the title's bits into the text's first slot.
            TextKt.l(title, weightModifier, ColorTokens.getColorTextPrimary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer2, dirty & 14, 0, 65528);
            // The chevron is decorative: it has no content description and no modifier. The 4 in
            // the mask marks the modifier as defaulted.
            IconKt.c(PainterResources_androidKt.painterResource(DrawableIds.chevronIcon, composer2, 0), null, null, ColorTokens.getColorSuccess(), composer2, c_2.g | 48, 4);
            composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda captures the caller's original changed value, not the computed
            // dirty.
            endRestartGroup.updateScope((composer3, changed3) -> updateChapterItem(title, onClick, changed, composer3, changed3));
        }
    }

    private static final Unit updateChapterItem(String title, Function0 onClick, int changed, Composer composer, int updateChanged) {
        // OR-ing 1 into changed forces the body to run on restart.
        chapterItem(title, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void showChapterItem(String title, Function0 onClick, Composer composer, int changed) {
        chapterItem(title, onClick, composer, changed);
    }
}
