/*
 * Holds one composable lambda, created when the class loads, that renders the special offers text.
 * The body runs only when the composer does not skip it, wraps the work in optional trace events,
 * and otherwise jumps to the group end. Callers get the shared instance through
 * INSTANCE.getLambda().
 */
package app.specialoffers;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import app.resources2.StringRes;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import app.compose.JavaCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.unit.Dp;

public final class SpecialOffersComposables {
   public static final SpecialOffersComposables INSTANCE = new SpecialOffersComposables();
   /**
    * The key -1190557409 matches the one the body passes to traceEventStart.
    */
   private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(-1190557409, false,
         (Function2<Composer, Integer, Unit>) ($composer, $changed) -> specialOffersText($composer, $changed));

   private static final Unit specialOffersText(Composer $composer, int $changed) {
      // The body runs if the low two bits of $changed differ from 2, or if the composer is not
      // skipping; otherwise the prior output is kept.
      if ((($changed & 3) != 2) || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1190557409, $changed, -1, "ru.sylalio.lanmenix.specials.ui.ComposableSingletons$SpecialOffersKt.lambda$-1190557409.<anonymous> (SpecialOffers.kt:93)");
         }

         // Padding of 16 dp is applied through JavaCompose on two axes.
         Modifier modifier = JavaCompose.padding(Modifier.Companion, JavaCompose.dp((float)16), JavaCompose.dp((float)16));
         String text = StringResources_androidKt.stringResource(StringRes.special_offers_text, $composer, 0);
         TextStyle textStyle = Typography.INSTANCE.getBodyMedium();
         // The mask 65528 sets bits 3 to 15, so the text, modifier and success colour are
         // explicit, the style lies beyond the mask, and the rest take their defaults.
         JavaCompose.text(text, modifier, ColorTokens.getColorSuccess(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer, 0, 0, 65528);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public final Function2 getLambda() {
      return lambda;
   }
}
