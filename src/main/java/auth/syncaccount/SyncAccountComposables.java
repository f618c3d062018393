/*
 * Holds two shared composable lambdas for the sync-account screen, each built once when the class
 * loads. The first shows a loading indicator. The second shows tooltip text taken from the
 * sync_account_tooltip string resource, padded by 10 dp on both axes. The two lambdas are exposed
 * through separate getters and carry the same skip and trace logic.
 */
package auth.syncaccount;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import app.resources2.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.JavaCompose;

import designsystem.compose.tooltip.TooltipKt;

import loading.LoadingIndicatorKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;


public final class SyncAccountComposables {
   public static final SyncAccountComposables INSTANCE = new SyncAccountComposables();
   /**
    * Each lambda's key matches the key its body passes to traceEventStart, so traces line up with
    * the lambda that produced them.
    */
   private static Function2 contentFirst = ComposableLambdaKt.composableLambdaInstance(-1851021686, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> renderFirstContent(composer, changed));
   private static Function2 contentSecond = ComposableLambdaKt.composableLambdaInstance(-541345395, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> renderSecondContent(composer, changed));

   private static final Unit renderFirstContent(Composer $composer, int $changed) {
      // After removing the double negation, this reads: skip when ($changed & 3) == 2 and the
      // composer is skipping. For example, $changed = 2 during a skipping pass jumps to the group
      // end, while $changed = 0 always draws.
      if (!((($changed & 3) != 2) || !$composer.getSkipping())) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1851021686, $changed, -1, "ru.sylalio.lanmenix.auth.syncaccount.ComposableSingletons$SyncAccountScreenKt.lambda$-1851021686.<anonymous> (SyncAccountScreen.kt:202)");
         }

         LoadingIndicatorKt.LoadingIndicator(null, $composer, 0, 1);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      }
      return Unit.INSTANCE;
   }

   private static final Unit renderSecondContent(Composer $composer, int $changed) {
      if (!((($changed & 3) != 2) || !$composer.getSkipping())) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-541345395, $changed, -1, "ru.sylalio.lanmenix.auth.syncaccount.ComposableSingletons$SyncAccountScreenKt.lambda$-541345395.<anonymous> (SyncAccountScreen.kt:263)");
         }

         // The text is resolved on every pass that is not skipped, so it follows the current
         // locale's resources.
         String text = StringResources_androidKt.stringResource(StringRes.sync_account_tooltip, $composer, 0);
         Modifier modifier = JavaCompose.padding(Modifier.Companion, JavaCompose.dp(10), JavaCompose.dp(10));
         // The modifier built just above is passed in, with both padding values set to 10 dp.
         TooltipKt.TooltipText(text, modifier, null, $composer, 48, 4);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      }
      return Unit.INSTANCE;
   }

   public final Function2 getContentFirst$app_release() {
      return contentFirst;
   }

   public final Function2 getContentSecond$app_release() {
      return contentSecond;
   }
}
