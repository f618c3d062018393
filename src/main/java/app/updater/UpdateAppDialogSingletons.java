/*
 * Holds one composable lambda, built once, that shows the update-app message as full-width text in
 * the primary typography style; getContentLambda returns that shared instance.
 */
package app.updater;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import app.compose.JavaCompose;

import app.promo4.PromoStringIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import app.price.TextStyleHelper;

import app.chat.pharmacist.Typography2;

import androidx.compose.runtime.internal.ComposableLambdaKt;


public final class UpdateAppDialogSingletons {
    public static final UpdateAppDialogSingletons INSTANCE = new UpdateAppDialogSingletons();
    /**
     * Created in a static initializer, so every caller receives the same lambda object and
     * composition can treat it as unchanged between calls.
     */
    private static Function2<Composer, Integer, Unit> contentLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(-1117557551, false, (Function2<Composer, Integer, Unit>) (composer, i) -> Content(composer, i));

    private static final Unit Content(Composer composer, int i) {
        // When the low two bits of i equal 2 and the composer is skipping, the inputs have not
        // changed, so the body is skipped.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1117557551, i, -1, "ru.sylalio.lanmenix.updater.compose.ComposableSingletons$UpdateAppDialogKt.lambda$-1117557551.<anonymous> (UpdateAppDialog.kt:29)");
            }
            // The text is resolved from resources on each run of the body. The zero and null
            // arguments stand for defaults that the final mask selects.
            JavaCompose.text(StringResources_androidKt.stringResource(PromoStringIds.updateAppText, composer, 0), JavaCompose.fillMaxWidth(Modifier.Companion), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyleHelper.primaryStyle(Typography2.getTypography()), composer, 48, 0, 65020);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // skipToGroupEnd keeps the composer's slot position consistent with a skipped body.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getContentLambda() {
        return contentLambda;
    }
}
