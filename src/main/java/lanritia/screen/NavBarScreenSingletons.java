/*
 * Holds two prebuilt composable lambdas, and each one lays out a navigation icon together with a
 * numeric badge text. Both are built once at class load and returned by the getters, so every
 * caller receives the same instances. Each body asks composer.shouldExecute whether to run, then
 * emits one layout node through the Composer's create-or-reuse sequence. It then adds the icon and
 * the badge text as that node's children. The two bodies are identical apart from their keys and
 * the badge string, which is "3" in one and "32" in the other.
 */
package lanritia.screen;

import a3.MeasurePolicy;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;

import c3.ComposeUiNode;

import d0.BackgroundKt;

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
import kotlin.jvm.functions.Function2;

import l0.BoxKt;
import l0.BoxScope;
import l0.BoxScopeInstance;
import l0.PaddingKt;
import l0.SizeKt;

import m3.TextStyle;

import o2.c_2;

import app.resources2.DrawableIds;

import w1.ComposableLambdaKt;

import z3.Dp;

public final class NavBarScreenSingletons {
    public static final NavBarScreenSingletons instance = new NavBarScreenSingletons();
    /**
     * Each key is repeated as the trace key in its body, so the lambda's group and its trace
     * events share one identifier.
     */
    private static Function2 navBarBadgeContentLambda = ComposableLambdaKt.composableLambdaInstance(1464320318, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> navBarBadgeContent$lambda$0(composer, changed));
    private static Function2 navBarBadgeLargeLambda = ComposableLambdaKt.composableLambdaInstance(1632206695, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> navBarBadgeLargeContent$lambda$0(composer, changed));

    private static final Unit navBarBadgeContent$lambda$0(Composer composer, int changed) {
        // shouldExecute receives two values: whether the low two bits of changed differ from 2,
        // and bit 0. When it returns false, skipToGroupEnd keeps the node from the previous pass.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1464320318, changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$NavBarScreenKt.lambda$1464320318.<anonymous> (NavBarScreen.kt:59)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier boxModifier = SizeKt.s(modifierCompanion, Dp.l(36));
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy boxMeasurePolicy = BoxKt.i(alignment.o(), false);
            // The current composite key hash is a long here, and Long.hashCode folds it into the
            // int the node stores by XOR-ing its high and low halves. For example,
            // 0x0000000100000002 becomes 3.
            int currentCompositeKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.f(composer, boxModifier);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = composeUiNodeCompanion.getConstructor();
            // The applier check has to come before startReusableNode, and the node is created only
            // while inserting and reused otherwise.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer composerUpdater = Updater.c(composer);
            Updater.i(composerUpdater, boxMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            Updater.i(composerUpdater, currentCompositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            Updater.d(composerUpdater, currentCompositeKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
            Updater.g(composerUpdater, composeUiNodeCompanion.a());
            Updater.i(composerUpdater, materialize, composeUiNodeCompanion.getSetModifier());
            // Children are emitted between node creation and endNode, so the icon and the badge
            // both belong to this node.
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            Modifier iconModifier = boxScope.align(modifierCompanion, alignment.h());
            // The painter comes from DrawableIds.navBarIcon, with a null content description and
            // the success color.
            IconKt.c(PainterResources_androidKt.painterResource(DrawableIds.navBarIcon, composer, 0), null, iconModifier, ColorTokens.getColorSuccess(), composer, c_2.g | 48, 0);
            // Badge in the corner of the icon
            Modifier badgeModifier = PaddingKt.o(BackgroundKt.c(boxScope.align(modifierCompanion, alignment.n()), ColorTokens.getColorPrimary(), s0.g_2.f()), Dp.l(6), Dp.l(1));
            // The badge text is emitted after the icon, which makes it the later child of the
            // node. It uses the footnote style and white color, and ColorTokens.getColorPrimary is
            // passed along with its aligned modifier.
            TextStyle textStyle = Typography.instance.getFootnote();
            TextKt.l("3", badgeModifier, ColorTokens.getColorWhite(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 65528);
            // Closes the node opened above, which balances the startReusableNode call.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same layout as navBarBadgeContent, but with its own key, so Compose tracks the two lambdas
     * as separate groups.
     */
    private static final Unit navBarBadgeLargeContent$lambda$0(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1632206695, changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$NavBarScreenKt.lambda$1632206695.<anonymous> (NavBarScreen.kt:86)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier boxModifier = SizeKt.s(modifierCompanion, Dp.l(36));
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy boxMeasurePolicy = BoxKt.i(alignment.o(), false);
            int currentCompositeKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.f(composer, boxModifier);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = composeUiNodeCompanion.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer composerUpdater = Updater.c(composer);
            Updater.i(composerUpdater, boxMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            Updater.i(composerUpdater, currentCompositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            Updater.d(composerUpdater, currentCompositeKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
            Updater.g(composerUpdater, composeUiNodeCompanion.a());
            Updater.i(composerUpdater, materialize, composeUiNodeCompanion.getSetModifier());
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            Modifier iconModifier = boxScope.align(modifierCompanion, alignment.h());
            IconKt.c(PainterResources_androidKt.painterResource(DrawableIds.navBarIcon, composer, 0), null, iconModifier, ColorTokens.getColorSuccess(), composer, c_2.g | 48, 0);
            // Badge in the corner of the icon
            Modifier badgeModifier = PaddingKt.o(BackgroundKt.c(boxScope.align(modifierCompanion, alignment.n()), ColorTokens.getColorPrimary(), s0.g_2.f()), Dp.l(6), Dp.l(1));
            TextStyle textStyle = Typography.instance.getFootnote();
            // A two-character badge string is the only content difference from the single-digit
            // variant.
            TextKt.l("32", badgeModifier, ColorTokens.getColorWhite(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 65528);
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the static instance built at class load, so callers passing it as content get the
     * same object each time.
     */
    public final Function2 getNavBarBadgeContentLambda() {
        return navBarBadgeContentLambda;
    }

    public final Function2 getNavBarBadgeLargeLambda() {
        return navBarBadgeLargeLambda;
    }
}
