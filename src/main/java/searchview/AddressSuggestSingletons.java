/*
 * Holds one composable lambda, created once at class initialisation under key -328577399 and
 * shared through INSTANCE.getContent(). When it runs, it shows the address-suggest string resource
 * as text, using the typography's body6Regular style and the shadow-dark colour token.
 */
package searchview;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import app.resources2.StringRes;

import app.compose.JavaCompose;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography2;

import app.price.TextStyleHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddressSuggestSingletons {
    public static final AddressSuggestSingletons INSTANCE = new AddressSuggestSingletons();

    private static Function2 content = ComposableLambdaKt.composableLambdaInstance(-328577399, false, (Function2<Composer, Integer, Unit>) AddressSuggestSingletons::renderContent);

    private static final Unit renderContent(Composer composer, int $changed) {
        // Work is skipped only when the low two bits of $changed equal 2 and the composer reports
        // it may skip. In that case skipToGroupEnd keeps the earlier output.
        if ((($changed & 3) != 2) || !composer.getSkipping()) {
            // Trace markers are emitted only while Compose tracing is active, and each start is
            // paired with the end call below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-328577399, $changed, -1, "ru.sylalio.lanmenix.searchview.compose.ComposableSingletons$AddressSuggestKt.lambda$-328577399.<anonymous> (AddressSuggest.kt:104)");
            }
            // The string is resolved through the composer, so it follows the current
            // configuration's resources.
            String str = StringResources_androidKt.stringResource(StringRes.addressSuggestText, composer, 0);
            TextStyle textStyleBody6Regular = TextStyleHelper.body6Regular(Typography2.getTypography());
            // Only the text, colour and style are given explicitly; every other argument passed
            // here is a null or zero value.
            JavaCompose.text(str, null, ColorTokens.getColorShadowDark(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyleBody6Regular, composer, 0, 0, 65530);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getContent() {
        return content;
    }
}
