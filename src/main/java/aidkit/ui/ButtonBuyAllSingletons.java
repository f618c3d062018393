/*
 * Keeps one shared Function2 that draws the buy-all button label. It is created once during static
 * initialization through n_2.c with key -1024620265, and getLambda returns that same instance on
 * every call.
 */
package aidkit.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import h3.g_2;

import i1.oc_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m3.g4_2;

import q3.d0_2;

import app.resources2.StringRes;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import w1.n_2;

import z3.x_2;

public final class ButtonBuyAllSingletons {
    public static final ButtonBuyAllSingletons INSTANCE = new ButtonBuyAllSingletons();
    private static Function2 buyAllLambda = n_2.c(-1024620265, false,
            (Function2) (composer, changed) -> buyAllLabel((Composer) composer, (int) changed));

    // Label of the "buy all" button.
    private static final Unit buyAllLabel(Composer composer, int changed) {
        // Unlike the shimmer functions, the test here is (changed & 3) != 2: changed 2 or 6 goes
        // straight to L(), while 0, 1 or 3 draws the label.
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.traceEventStart(-1024620265, changed, -1,
                        "ru.sylalio.lanmenix.aidkit.aidkit.ui.ComposableSingletons$ButtonBuyAllKt.lambda$-1024620265.<anonymous> (ButtonBuyAll.kt:73)");
            }
            // The text is looked up from StringRes.buy_all on each run of this lambda.
            String text = g_2.b(StringRes.buy_all, composer, 0);
            g4_2 style = Typography.INSTANCE.getButtonStyle();
            d0_2 fontWeight = d0_2.b.d();
            // Drawn with the button text color, the weight from d0_2.b.d(), the value 14 through
            // x_2.i, and Typography's button style.
            oc_2.l(text, null, ColorTokens.getButtonTextColor(), 0L, null, fontWeight, null, 0L, null, null,
                    x_2.i(14), 0, false, 0, 0, null, style, composer,
                    196608, 6, 64474);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            composer.L();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLambda() {
        return buyAllLambda;
    }
}
