/*
 * Builds one composable lambda for the valvabex map preview, which shows only a loading indicator.
 * The lambda is created once when the class loads and is shared through the INSTANCE accessor.
 */
package app.valvabex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import loading.LoadingIndicatorKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds a single shared composable lambda instance for the valvabex map preview.
 */
public final class ValvabexPointsWebMapSingletons {
   public static final ValvabexPointsWebMapSingletons INSTANCE = new ValvabexPointsWebMapSingletons();
   /**
    * The lambda is created once under the key -428366082, which is the same key its body uses to
    * start tracing. The false argument means the lambda is not tracked for recomposition.
    */
   private static Function2 contentPreview = ComposableLambdaKt.composableLambdaInstance(-428366082, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> MapPreviewContent(composer, changed));

   private static final Unit MapPreviewContent(Composer $composer, int $changed) {
      // The body is skipped only when the low two bits of $changed equal 2 and the composer allows
      // skipping. Otherwise the indicator is emitted, wrapped in trace start and end calls only
      // while a trace is running.
      if (($changed & 3) == 2 && $composer.getSkipping()) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-428366082, $changed, -1, "ru.sylalio.lanmenix.pickup.new_cart.containerscreen.map.ComposableSingletons$ValvabexPointsWebMapKt.lambda$-428366082.<anonymous> (ValvabexPointsWebMap.kt:256)");
         }

         LoadingIndicatorKt.LoadingIndicator(null, $composer, 0, 1);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      }
      return Unit.INSTANCE;
   }

   public final Function2 getContentPreview$app_release() {
      return contentPreview;
   }
}
