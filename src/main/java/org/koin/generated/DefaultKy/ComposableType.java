/*
 * Draws a small user-info shimmer by delegating to BubbleContainer.DrawBubbleContainer with
 * BubbleShimmerLambdas content and a fixed bubble size. It builds a dirty mask with colour in bits
 * 1-3 and modifier in bits 4-6, remaps that mask for the callee, and registers an ActivityStatus
 * restart holding the same arguments.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

public abstract class ComposableType {
    public static final void UserInfoMiniShimmer(int changed, int defaults, long color, Composer composer, d2.o_2 modifier) {
        Composer restartComposer = composer.h(-847209246);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (restartComposer.d(color) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        d2.o_2 currentModifier;
        if (modifierDefault != 0) {
            dirty |= 48;
            currentModifier = modifier;
        } else if ((changed & 112) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.U(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        // Mask 91 covers both slots, and the value 18 means both report no change. For example,
        // dirty=20 (colour changed) gives 16, so the bubble is drawn.
        if ((dirty & 91) == 18 && restartComposer.i()) {
            restartComposer.L();
        } else {
            currentModifier = modifierDefault != 0 ? d2.o_2.l0_3 : currentModifier;
            if (ComposerKt.j()) {
                ComposerKt.n(-847209246, dirty, -1, "sid.sdk.ui.base_components.shimmers.UserInfoMiniShimmerType2 (UserInfoMiniShimmerType2.kt:38)");
            }
            // Shift dirty so the modifier and color slots line up with the callee's parameter
            // order. An omitted color sets the callee's color default bit, so the bubble takes
            // its default color (Color.screenBackground()).
            BubbleContainer.DrawBubbleContainer(currentModifier, color, ShimmerDimens.bubbleSize, 0.0f, null, null, null, null, BubbleShimmerLambdas.composableLambda, restartComposer, ((dirty >> 3) & 14) | 0x6000180 | ((dirty << 3) & 112), 248 | ((defaults & 1) << 1));
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        }
        ScopeUpdateScope scope = restartComposer.k();
        if (scope == null) {
            return;
        }
        scope.a(new ActivityStatus(changed, defaults, color, currentModifier));
    }
}
