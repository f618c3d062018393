/*
 * Provides one shared composable lambda that draws a horizontal divider colored by
 * ColorTokens.getColorInfo(), with 8 dp passed as the second padding value and 0 for the others.
 * The lambda is built once when the class loads, and every getLambda call returns that same
 * instance.
 */
package app.contacts;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.chat.pharmacist.ColorTokens;

import androidx.compose.ui.Modifier;

import app.compose.JavaCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import androidx.compose.runtime.internal.ComposableLambdaKt;


/* compiled from: ContactsScreen.kt */
public final class ContactsSingletons {
    /**
     * Key 20946526 identifies this lambda to Compose, and the trace call reuses the same number so
     * its events match this group.
     */
    private static Function2<Composer, Integer, Unit> lambda = (Function2) ComposableLambdaKt.composableLambdaInstance(20946526, false, (Function2) new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object obj, Object obj2) {
            return invoke((Composer) obj, ((Number) obj2).intValue());
        }

        public final Unit invoke(Composer composer, int i) {
            // The body is skipped only when the low two bits of i equal 2 and the composer reports
            // it may skip. For example, i = 2 while skipping goes to skipToGroupEnd, while i = 0
            // always draws.
            if (((i & 3) != 2) || !composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(20946526, i, -1, "com.example.storeapp.profile.compose.contacts.ComposableSingletons$ContactsScreenKt.lambda$20946526.<anonymous> (ContactsScreen.kt:168)");
                }
                JavaCompose.horizontalDivider(JavaCompose.padding(Modifier.Companion, 0.0f, JavaCompose.dp(8), 0.0f, 0.0f), ColorTokens.getColorInfo(), 0.0f, composer, 6, 4);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
    });

    public static final ContactsSingletons INSTANCE = new ContactsSingletons();

    public final Function2<Composer, Integer, Unit> getLambda() {
        return lambda;
    }
}
