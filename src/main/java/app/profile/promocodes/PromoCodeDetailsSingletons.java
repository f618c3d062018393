/*
 * Holds two composable lambdas built once when the class loads. One renders the promo code details
 * text and the other shows a loader. Both follow the same flow: they skip when the composer allows
 * it, and otherwise emit their content between optional trace events. Callers get the shared
 * instances through the getters.
 */
package app.profile.promocodes;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.resources2.StringRes;

import app.designsystem.loader.LoaderKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.JavaCompose;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.ui.text.TextStyle;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography2;

import app.price.TextStyleHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PromoCodeDetailsSingletons {
   public static final PromoCodeDetailsSingletons INSTANCE = new PromoCodeDetailsSingletons();
   /**
    * Built once at class load with a fixed key and shared by every caller; the same key is passed
    * to traceEventStart in detailsContent.
    */
   private static Function2 detailsLambda = ComposableLambdaKt.composableLambdaInstance(778711266, false,
         (Function2<Composer, Integer, Unit>) (composer, changed) -> detailsContent(composer, changed));
   private static Function2 footerLambda = ComposableLambdaKt.composableLambdaInstance(-98432221, false,
         (Function2<Composer, Integer, Unit>) (composer, changed) -> footerContent(composer, changed));

   private PromoCodeDetailsSingletons() {
   }

   private static Unit detailsContent(Composer composer, int changed) {
      // Skips only when the low two bits of changed equal 2 and the composer is skipping. For
      // example, changed 2 while skipping jumps to the group end, while changed 0 always renders.
      if (((changed & 3) != 2) || !composer.getSkipping()) {
         // Trace events are emitted only while tracing is in progress; this start pairs with the
         // end call after the content.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(778711266, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ComposableSingletons$PersonalPromoCodeDetailsScreenKt.lambda$778711266.<anonymous> (PersonalPromoCodeDetailsScreen.kt:224)");
         }

         TextStyle style = TextStyleHelper.toTextStyle(Typography2.getTypography());
         long color = ColorTokens.getColorPinkLight();
         // Renders the details string resource in the light pink color token with the
         // typography-derived style, passing null or zero for the other arguments.
         JavaCompose.text(StringResources_androidKt.stringResource(StringRes.promo_code_details_text, composer, 0), null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static Unit footerContent(Composer composer, int changed) {
      if (((changed & 3) != 2) || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-98432221, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ComposableSingletons$PersonalPromoCodeDetailsScreenKt.lambda$-98432221.<anonymous> (PersonalPromoCodeDetailsScreen.kt:267)");
         }

         // The footer content is only the loader, called with a null first argument.
         LoaderKt.Loader(null, composer, 0, 1);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public final Function2 getFooterLambda() {
      return footerLambda;
   }

   public final Function2 getDetailsLambda() {
      return detailsLambda;
   }
}
