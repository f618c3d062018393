/*
 * Caches two composable lambdas and hands them out through getters on the INSTANCE singleton. The
 * item lambda draws a full-width divider strip colored from a ContextMenuColors. The menu lambda
 * forwards its six arguments to ContextMenuUiKt.ContextMenuItem after rearranging its change
 * flags. Both bodies first fold per-argument change checks into the int flag word and let the
 * composer skip them when nothing requires running. They also wrap their drawing in optional trace
 * events keyed by the same id that created the lambda.
 */
package app.contextmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import ui.foundation.BackgroundKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ComposableFunction3;
import functions.ComposableFunction8;

public final class ContextMenuComposables {
    public static final ContextMenuComposables INSTANCE = new ContextMenuComposables();

    /**
     * Created once at class load under key -1455401925, which itemContent reuses for its trace
     * event; the untyped arguments are cast back to colors, composer and flags.
     */
    private static ComposableFunction3 itemLambda = ComposableLambdaKt.composableLambdaInstance(-1455401925, false,
            (ComposableFunction3) (obj, obj2, obj3) -> ContextMenuComposables.itemContent((ContextMenuColors) obj, (Composer) obj2, ((Integer) obj3).intValue()));

    /**
     * Created once at class load under key -1571120048, which menuContent reuses for tracing; the
     * eight untyped arguments are cast back in ContextMenuItem's declared order.
     */
    private static ComposableFunction8 menuLambda = ComposableLambdaKt.composableLambdaInstance(-1571120048, false,
            (ComposableFunction8) (obj, obj2, obj3, obj4, obj5, obj6, obj7, obj8) -> ContextMenuComposables.menuContent((Modifier) obj, (String) obj2, ((Boolean) obj3).booleanValue(), (ContextMenuColors) obj4, (ComposableFunction3) obj5, (Function0) obj6, (Composer) obj7, ((Integer) obj8).intValue()));

    private static final Unit itemContent(ContextMenuColors ContextMenuItem, Composer composer, int i) {
        // The check runs only when the caller left the low slot at zero; a changed colors value
        // records 4, an unchanged one records 2.
        if ((i & 6) == 0) {
            i |= composer.changed(ContextMenuItem) ? 4 : 2;
        }
        // Skipping is possible only when (i & 19) equals 18; with the colors changed, for example
        // i = 20, the masked value is 16 and the body runs.
        if (!composer.shouldExecute((i & 19) != 18, i & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1455401925, i, -1, "androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt.lambda$-1455401925.<anonymous> (ContextMenuUi.kt:305)");
        }
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // Vertical padding comes from ContextMenuSpec.dividerPadding, and the strip fills the
        // width at the spec's divider height in the colors' divider color.
        Modifier paddedModifier = PaddingKt.padding$default(modifierCompanion, 0.0f, ContextMenuSpec.INSTANCE.dividerPadding(), 1, null);
        BoxKt.Box(BackgroundKt.background$default(SizeKt.height(SizeKt.fillMaxWidth$default(paddedModifier, 0.0f, 1, null), ContextMenuSpec.INSTANCE.dividerHeight()), ContextMenuItem.dividerColor(), null, 2, null), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit menuContent(Modifier menu, String name, boolean z, ContextMenuColors item, ComposableFunction3 content, Function0 divider, Composer composer, int i) {
        // Each argument gets its own two-bit slot, filled the same way as in itemContent; content
        // and divider are function objects and are checked with changedInstance.
        if ((i & 6) == 0) {
            i |= composer.changed(menu) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            i |= composer.changed(name) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i |= composer.changed(z) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i |= composer.changed(item) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i |= composer.changedInstance(content) ? 16384 : 8192;
        }
        if ((196608 & i) == 0) {
            i |= composer.changedInstance(divider) ? 131072 : 65536;
        }
        int i2 = i;
        // Only when the flags masked with 599187 equal 599186 may the composer skip; any slot
        // reporting a change makes the body run.
        if (!composer.shouldExecute((599187 & i2) != 599186, i2 & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1571120048, i2, -1, "androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt.lambda$-1571120048.<anonymous> (ContextMenuUi.kt:136)");
        }
        // Moves the change flags into the parameter order of ContextMenuItem
        int i3 = i2 >> 3;
        // Name, z and item shift down three bits into the first three slots, and menu's bits move
        // up nine into the fourth (4 becomes 2048). Content and divider keep their positions.
        ContextMenuUiKt.ContextMenuItem(name, z, item, menu, content, divider, composer, (i3 & 1022) | ((i2 << 9) & 7168) | (i2 & 57344) | (i2 & 458752), 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Callers invoke this with a ContextMenuColors, a composer and a flag word.
     */
    public final ComposableFunction3 getItemLambda() {
        return itemLambda;
    }

    public final ComposableFunction8 getMenuLambda() {
        return menuLambda;
    }
}
