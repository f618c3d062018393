/*
 * Keeps one shared composable lambda, created once in a static field, that draws a
 * ContentPlaceholder; callers get it through INSTANCE.getAcquiringScreenLambda.
 */
package app.payment4;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.common.ContentPlaceholderKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AcquiringPaymentSingletons {
    public static final AcquiringPaymentSingletons INSTANCE = new AcquiringPaymentSingletons();

    /**
     * Unboxes the second argument into the int change flags, passes it to PaymentScreenContent,
     * and always returns Unit.
     */
    private static Function2 acquiringScreenLambda = ComposableLambdaKt.composableLambdaInstance(-1485912466, false, new Function2() {
        @Override
        public final Object invoke(Object composer, Object changed) {
            Unit result;
            result = AcquiringPaymentSingletons.PaymentScreenContent((Composer) composer, ((Integer) changed).intValue());
            return result;
        }
    });

    private static final Unit PaymentScreenContent(Composer composer, int changed) {
        // Drawing is skipped only when the low two flag bits equal 2 and the composer allows
        // skipping. Example: changed 2 with skipping on jumps to the group end, while changed 3 or
        // 0 draws the placeholder.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1485912466, changed, -1, "ru.sylalio.lanmenix.valtedor.acquiring.webview.ComposableSingletons$AcquiringPaymentScreenKt.lambda$-1485912466.<anonymous> (AcquiringPaymentScreen.kt:101)");
            }
            ContentPlaceholderKt.ContentPlaceholder(null, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getAcquiringScreenLambda() {
        return acquiringScreenLambda;
    }
}
