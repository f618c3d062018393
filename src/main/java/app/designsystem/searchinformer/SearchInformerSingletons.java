package app.designsystem.searchinformer;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import app.resources2.StringRes;

import d2.o_2;

import h3.g_2;

import i1.oc_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.d3_2;

import w1.n_2;

import z3.i_2;

public final class SearchInformerSingletons {
    public static final SearchInformerSingletons INSTANCE = new SearchInformerSingletons();
    // Subtitle text shown under the informer row.
    private static Function2 wrongSearchInformerContent = n_2.c(1158847903, false, new Function2() {
        @Override
        public Object invoke(Object p1, Object p2) {
            Composer composer = (Composer) p1;
            int i = (Integer) p2;
            // Skips the body when the low change bits equal 2, which means nothing changed and
            // skipping is allowed.
            if (composer.p((i & 3) != 2, i & 1)) {
                if (ComposerKt.j()) {
                    ComposerKt.n(1158847903, i, -1, "com.example.store.designsystem.compose.searchinformer.ComposableSingletons$WrongSearchInformerKt.lambda$1158847903.<anonymous> (WrongSearchInformer.kt:53)");
                }
                // A start padding of 40, with no padding on the other three sides, sets the
                // subtitle in from the row edge.
                oc_2.l(g_2.b(StringRes.wrongSearchSubtitle, composer, 0), d3_2.r(o_2.l0_3, i_2.l(40), 0.0f, 0.0f, 0.0f, 14, null), ColorTokens.getColorDisabled(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Typography.INSTANCE.getOverlineStrong(), composer, 432, 1572864, 65528);
                if (ComposerKt.j()) {
                    ComposerKt.m();
                }
            } else {
                // Skip path: the previous output of this group is kept.
                composer.L();
            }
            return Unit.a;
        }
    });

    public final Function2 getWrongSearchInformerContent() {
        return wrongSearchInformerContent;
    }
}
