/*
 * Draws a promo-code shimmer by passing an optional modifier and the lambda from
 * PromocodeShimmerSingletons to ShimmerKt.ShimmerProvider. Inside a restart group it merges the
 * caller's change flags with the composer's own check on modifier, then either draws or skips to
 * the group end. If the composer returns a restart scope, a lambda is registered that re-enters
 * PromocodeShimmer with the same arguments.
 */
package app.cart.promo2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import ui.shimmer.ShimmerKt;

public abstract class PromocodeShimmerKt {
    public static final void PromocodeShimmer(
            Modifier modifier,
            Composer composer,
            int changedFlags,
            int defaultsFlags
    ) {
        int mergedFlags;
        Composer finalComposer = composer.startRestartGroup(-279326081);
        // Bit 1 of defaultsFlags means modifier was omitted, so its change bits are set to 6
        // without asking the composer.
        if ((defaultsFlags & 1) != 0) {
            mergedFlags = changedFlags | 6;
        } else if ((changedFlags & 6) == 0) {
            // If the caller supplied no bits, the composer is asked: 4 is recorded if modifier
            // changed, and 2 if it did not.
            mergedFlags = changedFlags | (finalComposer.changed(modifier) ? 4 : 2);
        } else {
            mergedFlags = changedFlags;
        }
        // The body is skipped only when the low two bits equal 2 and the composer allows skipping.
        if ((mergedFlags & 3) != 2 || !finalComposer.getSkipping()) {
            if ((defaultsFlags & 1) != 0) {
                modifier = Modifier.Companion;
            }
            Modifier layoutModifier = modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-279326081, mergedFlags, -1, "com.example.storeapp.cart_mvp.views.promocode.PromocodeShimmerProvider (PromocodeShimmer.kt:22)");
            }
            // Only modifier's change bits (mask 0xe) are forwarded, combined with 0x6000.
            ShimmerKt.ShimmerProvider(layoutModifier, 0, 0.0f, 0.0f, PromocodeShimmerSingletons.INSTANCE.getShimmerLambda(), finalComposer, mergedFlags & 0xe | 0x6000, 14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            modifier = layoutModifier;
        } else {
            finalComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = finalComposer.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier layoutModifier = modifier;
            endRestartGroup.updateScope((nextComposer, flags) -> PromocodeShimmer$lambda$0(
                    layoutModifier,
                    changedFlags,
                    defaultsFlags,
                    nextComposer,
                    (int) flags
            ));
        }
    }

    /**
     * Restart entry: reruns PromocodeShimmer with the original changed flags plus the low bit,
     * passed through updateChangedFlags.
     */
    private static final Unit PromocodeShimmer$lambda$0(Modifier param0, int param1, int param2, Composer param3, int param4) {
        PromocodeShimmer(param0, param3, RecomposeScopeImplKt.updateChangedFlags(param1 | 1), param2);
        return Unit.INSTANCE;
    }
}
