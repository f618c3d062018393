package lanritia.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import d2.Modifier;

import app.chat.pharmacist.ColorTokens;

import i1.DividerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.PaddingKt;
import l0.SizeKt;

import w1.ComposableLambdaKt;

import z3.Dp;

/**
 * Holds composable lambdas that are built once when the class initialises and shared by every
 * caller.
 */
public final class BackgroundScreenSingletons {
    public static final BackgroundScreenSingletons instance = new BackgroundScreenSingletons();
    /**
     * The number given to composableLambdaInstance must match the trace key inside the lambda's
     * body. A cached instance keeps the same identity on every composition.
     */
    private static Function2 backgroundContentLambda = ComposableLambdaKt.composableLambdaInstance(678413076, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> backgroundScreenContent$lambda$0(composer, changed));
    private static Function2 backgroundPlainLambda = ComposableLambdaKt.composableLambdaInstance(-1668313781, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> backgroundScreenPlainContent$lambda$0(composer, changed));

    private static final Unit backgroundScreenContent$lambda$0(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(678413076, changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$BackgroundScreenKt.lambda$678413076.<anonymous> (BackgroundScreen.kt:73)");
            }
            // A full-width divider with 24 dp top padding. Mask 13 marks start, end and bottom as
            // defaulted, leaving only the top value in effect.
            DividerKt.b(SizeKt.h(PaddingKt.r(Modifier.Companion, 0.0F, Dp.l(24), 0.0F, 0.0F, 13, null), 0.0F, 1, null), ColorTokens.getColorDivider(), 0.0F, 0.0F, composer, 6, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit backgroundScreenPlainContent$lambda$0(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1668313781, changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$BackgroundScreenKt.lambda$-1668313781.<anonymous> (BackgroundScreen.kt:83)");
            }
            // The same divider without the top padding.
            DividerKt.b(SizeKt.h(Modifier.Companion, 0.0F, 1, null), ColorTokens.getColorDivider(), 0.0F, 0.0F, composer, 6, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getBackgroundPlainLambda() {
        return backgroundPlainLambda;
    }

    public final Function2 getBackgroundContentLambda() {
        return backgroundContentLambda;
    }
}
