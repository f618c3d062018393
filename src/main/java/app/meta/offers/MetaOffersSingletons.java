/*
 * Provides one shared composable lambda, keyed 286961856, whose body shows OffersContent.Content
 * with a null first argument and the values 0 and 1 after the composer. It is created when the
 * class loads, and getLambda always returns that instance.
 */
package app.meta.offers;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import offers.OffersContent;

import w1.n_2;

/* compiled from: MetaOffers.kt */
public final class MetaOffersSingletons {
    private static Function2<Composer, Integer, Unit> lambda = n_2.c(286961856, false, (Function2) new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object obj, Object obj2) {
            return invoke((Composer) obj, ((Number) obj2).intValue());
        }

        public final Unit invoke(Composer composer, int i) {
            // composer.p receives whether the low two bits of i differ from 2, plus bit 0 of i.
            // When it returns false, composer.L runs and nothing is shown.
            if (composer.p((i & 3) != 2, i & 1)) {
                if (ComposerKt.j()) {
                    ComposerKt.n(286961856, i, -1, "com.example.storeapp.metac.screens.category.offers.ComposableSingletons$MetaOffersKt.lambda$286961856.<anonymous> (MetaOffers.kt:168)");
                }
                OffersContent.Content(null, composer, 0, 1);
                if (ComposerKt.j()) {
                    ComposerKt.m();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            composer.L();
            return Unit.INSTANCE;
        }
    });

    public static final MetaOffersSingletons INSTANCE = new MetaOffersSingletons();

    public final Function2<Composer, Integer, Unit> getLambda() {
        return lambda;
    }
}
