/*
 * Holds one composable lambda, built once in a static field under the fixed key -1059440893, whose
 * body renders AidKitShimmer.AidKitShimmerContent. Callers reach that same instance through
 * INSTANCE.getContent(), so every caller shares one lambda object.
 */
package aidkit;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import aidkit.ui.AidKitShimmer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AidKitSingletons {
    public static final AidKitSingletons INSTANCE = new AidKitSingletons();

    private static Function2 content = ComposableLambdaKt.c(-1059440893, false, (Function2<Composer, Integer, Unit>) AidKitSingletons::renderContent);

    private static final Unit renderContent(Composer composer, int $changed) {
        // The low bits of $changed go to the composer, and its answer picks between drawing the
        // shimmer and the else branch.
        if (composer.p(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(-1059440893, $changed, -1, "ru.sylalio.lanmenix.aidkit.aidkit.ComposableSingletons$AidKitScreenKt.lambda$-1059440893.<anonymous> (AidKitScreen.kt:359)");
            }
            AidKitShimmer.AidKitShimmerContent(composer, 0);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            composer.L();
        }
        return Unit.a;
    }

    public final Function2 getContent() {
        return content;
    }
}
