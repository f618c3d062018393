/*
 * Holds two prebuilt composable lambdas, and each one emits one full-width divider in ColorTokens'
 * divider color. Both are built once when the class loads and are handed out through the getters,
 * so every caller receives the same Function2 objects on every composition. The two lambdas differ
 * only in their modifier. The content variant first passes Modifier.Companion through
 * JavaCompose.padding with the values 0, 24, 0, 0. The plain variant applies fillMaxWidth
 * directly.
 */
package lanritia.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.Modifier;

import app.chat.pharmacist.ColorTokens;

import app.compose.JavaCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import androidx.compose.runtime.internal.ComposableLambdaKt;


public final class BackgroundScreenSingletons {
    public static final BackgroundScreenSingletons instance = new BackgroundScreenSingletons();
    // BackgroundComposables reads the instance under this name.
    public static final BackgroundScreenSingletons INSTANCE = instance;
    /**
     * The key 678413076 is also the trace key inside the body, so the lambda's group and its trace
     * events share one identifier. The plain lambda below pairs -1668313781 the same way.
     */
    private static Function2 backgroundContentLambda = ComposableLambdaKt.composableLambdaInstance(678413076, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> backgroundScreenContent$lambda$0(composer, changed));
    private static Function2 backgroundPlainLambda = ComposableLambdaKt.composableLambdaInstance(-1668313781, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> backgroundScreenPlainContent$lambda$0(composer, changed));

    private static final Unit backgroundScreenContent$lambda$0(Composer composer, int changed) {
        // The body runs unless the low two bits of changed equal 2 and the composer reports it may
        // skip. In the skip case, skipToGroupEnd keeps the divider from the previous pass. For
        // example, changed 2 with skipping true skips, while changed 3 runs because 3 & 3 is not
        // 2.
        if ((((changed & 3) != 2) || !composer.getSkipping())) {
            // Trace start and trace end sit under the same isTraceInProgress check on either side
            // of the divider, so an opened trace section is closed in the same pass.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(678413076, changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$BackgroundScreenKt.lambda$678413076.<anonymous> (BackgroundScreen.kt:73)");
            }
            // Padding wraps Modifier.Companion first, and fillMaxWidth then wraps the padded
            // result.
            JavaCompose.horizontalDivider(JavaCompose.fillMaxWidth(JavaCompose.padding(Modifier.Companion, JavaCompose.dp(0), JavaCompose.dp(24), JavaCompose.dp(0), JavaCompose.dp(0))), ColorTokens.getColorDivider(), 0.0F, composer, 6, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit backgroundScreenPlainContent$lambda$0(Composer composer, int changed) {
        if ((((changed & 3) != 2) || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1668313781, changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$BackgroundScreenKt.lambda$-1668313781.<anonymous> (BackgroundScreen.kt:83)");
            }
            // This is the same divider as the padded variant, but fillMaxWidth is applied straight
            // to Modifier.Companion.
            JavaCompose.horizontalDivider(JavaCompose.fillMaxWidth(Modifier.Companion), ColorTokens.getColorDivider(), 0.0F, composer, 6, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns the static field set at class load, so repeated calls never build a new
     * lambda.
     */
    public final Function2 getBackgroundPlainLambda() {
        return backgroundPlainLambda;
    }

    public final Function2 getBackgroundContentLambda() {
        return backgroundContentLambda;
    }
}
