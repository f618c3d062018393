/*
 * Holds one Compose lambda that draws the checkout feedback content. The lambda is created once at
 * class load and handed out through the shared INSTANCE. It delegates to renderFeedbackContent,
 * which either skips when the composer allows it or emits ui.ComposeViewKt.content with a modifier
 * carrying the purple-light color token.
 */
package app.checkout.feedback;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import ui.foundation.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.w3_2;

import app.chat.pharmacist.ColorTokens;

public final class CheckoutFeedbackComposables {

    public static final CheckoutFeedbackComposables INSTANCE = new CheckoutFeedbackComposables();

    /**
     * The key passed here is the same one used in the trace start, so the lambda's group and its
     * trace events share one id.
     */
    private static Function2 feedbackLambda = ComposableLambdaKt.composableLambdaInstance(1479677674, false,
            (Function2) (composer, changed) -> renderFeedbackContent((Composer) composer, (Integer) changed));

    private static final Unit renderFeedbackContent(Composer composer, int changed) {
        // Skips only when the low two bits of changed equal 2 and the composer agrees; in every
        // other case the body runs.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1479677674, changed, -1, "ru.sylalio.lanmenix.checkoutevaluate.screens.compose.ComposableSingletons$CheckoutFeedbackScreenKt.lambda$1479677674.<anonymous> (CheckoutFeedbackScreen.kt:220)");
            }
            ui.ComposeViewKt.content(j_2.d(w3_2.h(Modifier.Companion, 0.0f, 1, null), ColorTokens.getColorPurpleLight(), null, 2, null), composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public final Function2 getFeedbackLambda() {
        return feedbackLambda;
    }
}
