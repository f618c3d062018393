/*
 * Composable that draws a full-width bubble container in the given color with shared shimmer
 * content inside. Compose's changed bits decide whether the body can be skipped, and the restart
 * scope calls the function again with the same arguments when it recomposes.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import l0.w3_2;

public abstract class InfoCardLongShimmerType4 {
    public static final void InfoCardLongShimmerType4(int changed, int defaults, long color, Composer composer, d2.o_2 modifier) {
        Composer restartComposer = composer.startRestartGroup(-1784340684);
        int modifierDefault = defaults & 1;
        int dirty;
        d2.o_2 modifier2;
        // Bit 0 of defaults means the caller omitted modifier. The modifier is then marked 6 in
        // the dirty bits and replaced with the default further down.
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 0xe) == 0) {
            modifier2 = modifier;
            // The composer's answer sets 4 when the modifier differs from last time and 2 when it
            // is the same. Bits the caller already supplied in changed are kept as they are.
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= restartComposer.changed(color) ? 32 : 16;
        }
        // Skips only when neither argument is marked different and the composer allows skipping.
        // With changed 0, defaults 1 and an unchanged color, dirty is 6|16=22, and 22&0x5b=18, so
        // it skips. A changed color gives 6|32=38, and 38&0x5b=2, so the body runs.
        if ((dirty & 0x5b) == 18 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier2 = d2.o_2.l0_3;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1784340684, dirty, -1,
                        "sid.sdk.ui.base_components.shimmers.subshimmers.InfoCardLongShimmerType4 (InfoCardLongShimmerType4.kt:39)");
            }
            BubbleContainerKt.BubbleContainer(w3_2.h(modifier2, 0.0F, 1, null), color, ShimmerDimens.dimen109, 0.0F, null, null, null, null,
                    InfoCardLongShimmerType4Singletons.content, restartComposer, dirty & 0x70 | 0x6000180, 248);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // The restart lambda receives the resolved modifier. Because defaults still has bit 0 set,
        // a restart substitutes the default modifier again.
        endRestartGroup.updateScope(new InfoCardLongShimmerType4Recompose(changed, defaults, color, modifier2));
    }
}
