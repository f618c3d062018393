/*
 * Holds one shared composable lambda that draws a divider in the info colour, passed through
 * copyColor with 0.5f. The lambda is built once in the static initialiser and handed out by
 * getContentLambda. Every caller therefore reuses the same instance rather than allocating a new
 * one per composition.
 */
package order.evaluate.reasons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import composition.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.DividerKt;

import k2.CardTheme;

import app.chat.pharmacist.ColorTokens;

public final class ReasonsSingletons {
    public static final ReasonsSingletons INSTANCE = new ReasonsSingletons();
    /**
     * The integer key given to composableLambdaInstance is passed again to traceEventStart below,
     * so the two must stay identical.
     */
    private static Function2<Composer, Integer, Unit> contentLambda = ComposableLambdaKt.composableLambdaInstance(1380441000, false, new Function2<Composer, Integer, Unit>() {
        @Override // kotlin.jvm.functions.Function2
        public Unit invoke(Composer composer, Integer num) {
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // When the low two bits of changed equal 2, shouldExecute may decide the body can be
            // skipped. In that case the whole group is skipped with skipToGroupEnd.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                // Trace events are emitted only while a trace is in progress. The start and end
                // checks bracket the divider call so that the events pair up.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1380441000, changed, -1, "ru.sylalio.lanmenix.order_evaluate.ui.ComposableSingletons$ReasonsListWithCommentKt.lambda$1380441000.<anonymous> (ReasonsListWithComment.kt:95)");
                }
                DividerKt.Divider(null, CardTheme.copyColor(ColorTokens.getColorInfo(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null), 0.0f, 0.0f, composer, 0, 13);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
        }
    });

    /**
     * Returns the same static instance on every call.
     */
    public final Function2<Composer, Integer, Unit> getContentLambda() {
        return contentLambda;
    }
}
