/*
 * Holds a single composable lambda, created once, that draws a LoadingIndicator. getContentLambda
 * returns that same instance every time, so callers pass an unchanged object on each
 * recomposition.
 */
package app.webapp.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import loading.LoadingIndicatorKt;

public final class WebAppScreenSingletons {
    public static final WebAppScreenSingletons INSTANCE = new WebAppScreenSingletons();

    private static Function2 contentLambda = ComposableLambdaKt.composableLambdaInstance(-415671956, false,
            (Function2) (composer, changed) -> content((Composer) composer, (int) changed));

    private static final Unit content(Composer composer, int $changed) {
        // The lambda has no parameters of its own, so the value 2 (bit 1 set, bit 0 clear) means
        // nothing changed and nothing is forced. The indicator is then skipped if the composer
        // allows it.
        if (($changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-415671956, $changed, -1, "ru.sylalio.lanmenix.webapp.screen.ComposableSingletons$WebAppScreenKt.lambda$-415671956.<anonymous> (WebAppScreen.kt:128)");
            }
            // Default mask 1 leaves the indicator's first parameter at its default.
            LoadingIndicatorKt.LoadingIndicator(null, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getContentLambda() {
        return contentLambda;
    }
}
