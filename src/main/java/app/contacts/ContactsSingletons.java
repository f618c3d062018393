package app.contacts;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.chat.pharmacist.ColorTokens;

import d2.o_2;

import i1.c2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.d3_2;

import w1.n_2;

import z3.i_2;

/* compiled from: ContactsScreen.kt */
public final class ContactsSingletons {
    private static Function2<Composer, Integer, Unit> lambda = n_2.c(20946526, false, (Function2) new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object obj, Object obj2) {
            return invoke((Composer) obj, ((Number) obj2).intValue());
        }

        public final Unit invoke(Composer composer, int i) {
            // Bit 0 of the change flags says whether anything changed; when bits 0 and 1 read as
            // 2, the body may be skipped.
            if (composer.p((i & 3) != 2, i & 1)) {
                if (ComposerKt.j()) {
                    ComposerKt.n(20946526, i, -1, "com.example.storeapp.profile.compose.contacts.ComposableSingletons$ContactsScreenKt.lambda$20946526.<anonymous> (ContactsScreen.kt:168)");
                }
                // Top padding of 8 is the only padding given; mask 13 marks start, end and bottom
                // as defaulted.
                c2_2.b(d3_2.r(o_2.l0_3, 0.0f, i_2.l(8), 0.0f, 0.0f, 13, null), ColorTokens.getColorInfo(), 0.0f, 0.0f, composer, 6, 12);
                if (ComposerKt.j()) {
                    ComposerKt.m();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            // Skip path: nothing is re-emitted and the previous output stays.
            composer.L();
            return Unit.INSTANCE;
        }
    });

    public static final ContactsSingletons INSTANCE = new ContactsSingletons();

    public final Function2<Composer, Integer, Unit> getLambda() {
        return lambda;
    }
}
