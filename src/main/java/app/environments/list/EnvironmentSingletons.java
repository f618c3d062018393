/*
 * Holds one Compose lambda, created once and returned by getEnvironmentsLambda, that draws an
 * AppToolbar titled with the environmentsTitle string. Its body emits trace events while tracing
 * runs, and otherwise skips its group when allowed.
 */
package app.environments.list;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.res.StringResources_androidKt;

import app.resources2.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.designsystem.toolbar.AppToolbarKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class EnvironmentSingletons {
    public static final EnvironmentSingletons INSTANCE = new EnvironmentSingletons();
    /**
     * The key 1702719831 is the same one passed to traceEventStart.
     */
    private static Function2 environmentsLambda = ComposableLambdaKt.composableLambdaInstance(1702719831, false, new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object composer, Object changed) {
            Unit unit;
            // Arguments must be a Composer and a non-null Integer, or the cast or unboxing throws.
            unit = EnvironmentSingletons.environmentsLambda$lambda$0((Composer) composer, ((Integer) changed).intValue());
            return unit;
        }
    });

    private static final Unit environmentsLambda$lambda$0(Composer composer, int changed) {
        // This checks getSkipping directly. Changed 2 with skipping enabled skips; any other
        // low-bit value, or a composer that is not skipping, runs the body.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1702719831, changed, -1, "ru.sylalio.lanmenix.secret.ui.environments.list.ComposableSingletons$EnvironmentEditorScreenKt.lambda$1702719831.<anonymous> (EnvironmentEditorScreen.kt:62)");
            }
            AppToolbarKt.AppToolbar(StringResources_androidKt.stringResource(StringRes.environmentsTitle, composer, 0), null, 0L, 0, true, 0L, false, false, null, 0L, 0.0f, null, null, composer, 24576, 0, 8174);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getEnvironmentsLambda() {
        return environmentsLambda;
    }
}
