package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import l0.w3_2;
import l0.z3_2;

import sid.sdk.ui.utils.extensions.ModifierExtensionsKt;

public abstract class ComposableScreen {
    /**
     * Shimmer card; bit 1 of defaults substitutes the default modifier.
     */
    public static final void InfoCardShimmer(d2.o_2 modifier, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.h(-141100412);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (restartComposer.U(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Mask 11 isolates the changed bit; a result of 2 means unchanged, so the call can be
        // skipped when allowed.
        if ((dirty & 11) == 2 && restartComposer.i()) {
            restartComposer.L();
        } else {
            if (modifierDefault != 0) {
                modifier = d2.o_2.l0_3;
            }
            if (ComposerKt.j()) {
                ComposerKt.n(-141100412, changed, -1, "sid.sdk.ui.base_components.shimmers.subshimmers.userinfo.InfoCardShimmer (InfoCardShimmer.kt:17)");
            }
            // Applies padding, full width and a rounded clip, then the shimmer effect.
            z3_2.a(ModifierExtensionsKt.shimmerEffect(h2.f_2.a(w3_2.h(w3_2.i(modifier, ShimmerDimens.innerPadding), 0.0f, 1, null), s0.g_2.c(ShimmerDimens.cornerRadius))), restartComposer, 0);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        }
        ScopeUpdateScope scope = restartComposer.k();
        if (scope == null) {
            return;
        }
        // The restart block holds the resolved modifier, so recomposition reuses it.
        scope.a(new ComposableScreenLambda(modifier, changed, defaults));
    }
}
