/*
 * Draws a shimmer placeholder card: a Spacer at the fixed shimmer height and full width, clipped
 * to rounded corners, with shimmerEffect applied. It follows the Compose restart-group protocol.
 * The changed and defaults masks decide whether the body may be skipped, and a restart lambda is
 * registered that replays the call with the same masks.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;

import sid.sdk.ui.utils.extensions.ModifierExtensionsKt;

public abstract class ComposableScreen {
    public static final void InfoCardShimmer(Modifier modifier, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.startRestartGroup(-141100412);
        int modifierDefault = defaults & 1;
        int dirty;
        // Bit 0 of defaults means the caller left modifier out; the slot is then forced to 6, and
        // 6 & 11 is 2, so the skip test below still counts the slot as unchanged.
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Mask 11 covers the modifier slot and bit 0. For example, changed=0 with an equal
        // modifier gives dirty=2, so a composer that is skipping jumps to the group end without
        // drawing.
        if ((dirty & 11) == 2 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-141100412, changed, -1, "sid.sdk.ui.base_components.shimmers.subshimmers.userinfo.InfoCardShimmer (InfoCardShimmer.kt:17)");
            }
            SpacerKt.Spacer(ModifierExtensionsKt.shimmerEffect(ClipKt.clip(ComposeJavaCalls.fillMaxWidth(ComposeJavaCalls.height(modifier, ShimmerDimens.infoCardShimmerHeight), 1.0f), ComposeJavaCalls.roundedCornerShape(ShimmerDimens.cornerRadius))), restartComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when the body read no state that can trigger a restart, and
        // then no restart lambda is registered.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope == null) {
            return;
        }
        scope.updateScope(new ComposableScreenLambda(modifier, changed, defaults));
    }
}
