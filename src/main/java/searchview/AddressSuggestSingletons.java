package searchview;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import app.resources2.StringRes;

import app.ui.components.oc_2;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography2;

import app.price.TextStyleHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddressSuggestSingletons {
    public static final AddressSuggestSingletons INSTANCE = new AddressSuggestSingletons();

    /**
     * The key given to c is repeated in the ComposerKt.n call; keep the two equal.
     */
    private static Function2 content = ComposableLambdaKt.c(-328577399, false, (Function2<Composer, Integer, Unit>) AddressSuggestSingletons::renderContent);

    private static final Unit renderContent(Composer composer, int $changed) {
        // The first argument is false only when the low two bits of $changed equal 2, e.g.
        // $changed 6 gives 6 & 3 = 2.
        if (composer.p(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(-328577399, $changed, -1, "ru.sylalio.lanmenix.searchview.compose.ComposableSingletons$AddressSuggestKt.lambda$-328577399.<anonymous> (AddressSuggest.kt:104)");
            }
            String str = StringResources_androidKt.b(StringRes.addressSuggestText, composer, 0);
            TextStyle textStyleBody6Regular = TextStyleHelper.body6Regular(Typography2.getTypography());
            // Only the text, the shadow-dark colour and the body6Regular style are set; every
            // other argument stays zero, null or false.
            oc_2.l(str, null, ColorTokens.getColorShadowDark(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyleBody6Regular, composer, 0, 0, 65530);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            composer.L();
        }
        return Unit.a;
    }

    public final Function2 getContent() {
        return content;
    }
}
