/*
 * Holds one shared composable lambda that draws an icon from DrawableIds.ICON tinted pale indigo.
 * The lambda is built once in the static initialiser and returned by getContentLambda, so all
 * callers share the same instance.
 */
package renrino;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.resources2.DrawableIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.JavaCompose;

import app.painter.ComposeFlags;

import androidx.compose.ui.res.PainterResources_androidKt;

import app.chat.pharmacist.ColorTokens;

public final class RenrinoSheetSingletons {
    public static final RenrinoSheetSingletons INSTANCE = new RenrinoSheetSingletons();
    /**
     * The cast adapts the returned composable lambda to the field's Function2 type. The integer
     * key is repeated in traceEventStart and must match it.
     */
    private static Function2<Composer, Integer, Unit> contentLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(329442543, false, new Function2<Composer, Integer, Unit>() {
        @Override // kotlin.jvm.functions.Function2
        public Unit invoke(Composer composer, Integer num) {
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // Runs the body unless the low two bits of changed equal 2 and the composer is
            // currently skipping. It reads getSkipping directly instead of calling shouldExecute.
            if ((changed & 3) != 2 || !composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(329442543, changed, -1, "ru.sylalio.lanmenix.offer.renrino.ComposableSingletons$RenrinoBottomSheetScreenKt.lambda$329442543.<anonymous> (RenrinoBottomSheetScreen.kt:415)");
                }
                // The painter is resolved through the composer this lambda received, so this call
                // is only valid while composition is running.
                JavaCompose.icon(PainterResources_androidKt.painterResource(DrawableIds.ICON, composer, 0), null, null, ColorTokens.getColorIndigoPale(), composer, 48, 4);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
        }
    });

    public final Function2<Composer, Integer, Unit> getContentLambda() {
        return contentLambda;
    }
}
