/*
 * Holds three composable lambdas, created once when the class loads, for a transactions screen: a
 * top bar, a divider and a footer text. Each body renders only when the composer does not skip the
 * group, wraps that work in optional trace events, and otherwise jumps to the group end. Callers
 * reach the shared instances through INSTANCE and the getters.
 */
package app.melvero;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography2;

import app.price.TextStyleHelper;

import app.resources2.StringRes;

import app.topbar.TopBarKt;

import foundation.BackgroundKt;

import ui.Modifier;

import res.ResourcesKt;

import material.DividerKt;
import material.TextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.PaddingKt;
import layout.SizeKt;

import internal.ComposableLambdaKt;

import unit.Dp;

public final class SolreDorComposables {
   public static final SolreDorComposables INSTANCE = new SolreDorComposables();
   /**
    * Each lambda is built with the same key its body later passes to traceEventStart, so the trace
    * event and the lambda share one id.
    */
   private static Function2 topBarLambda = ComposableLambdaKt.composableLambdaInstance(-1792682432, false,
         (Function2<Composer, Integer, Unit>) ($composer, $changed) -> topBarContent($composer, $changed));
   private static Function2 dividerLambda = ComposableLambdaKt.composableLambdaInstance(-1029004698, false,
         (Function2<Composer, Integer, Unit>) ($composer, $changed) -> dividerContent($composer, $changed));
   private static Function2 iconLambda = ComposableLambdaKt.composableLambdaInstance(1227510005, false,
         (Function2<Composer, Integer, Unit>) ($composer, $changed) -> iconContent($composer, $changed));

   private static final Unit iconContent(Composer $composer, int $changed) {
      // The body runs unless the low two bits of $changed equal 2 and the composer allows
      // skipping; in that case skipToGroupEnd keeps the content emitted before.
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1227510005, $changed, -1, "ru.sylalio.lanmenix.solredor.transactions.ComposableSingletons$SolreDorTransactionsScreenKt.lambda$1227510005.<anonymous> (SolreDorTransactionsScreen.kt:215)");
         }

         // Builds the footer modifier from a white background colour and spacing of 16 and 24 dp.
         // The trailing int in each call is a default-argument bit mask; for example, 5 sets bits
         // 0 and 2.
         Modifier modifier = PaddingKt.r(BackgroundKt.d(Modifier.Companion, ColorTokens.getColorWhite(), null, 2, null), 0.0F, Dp.l(16), 0.0F, Dp.l((float)24), 5, null);
         // Resolves the bonus_transactions_footer string through the composer and uses the body
         // typography as the style. The mask 65532 sets bits 2 to 15, so the text and modifier are
         // passed explicitly, and the style lies beyond the mask.
         TextKt.l(ResourcesKt.stringResource(StringRes.bonus_transactions_footer, $composer, 0), modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyleHelper.toTextStyle(Typography2.getBody()), $composer, 0, 0, 65532);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   private static final Unit dividerContent(Composer $composer, int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1029004698, $changed, -1, "ru.sylalio.lanmenix.solredor.transactions.ComposableSingletons$SolreDorTransactionsScreenKt.lambda$-1029004698.<anonymous> (SolreDorTransactionsScreen.kt:163)");
         }

         // The mask 14 sets bits 1 to 3, so the 0L and the two 0F arguments take their defaults,
         // while the modifier chain with 12 dp, 1 dp and the secondary text colour is explicit.
         DividerKt.b(BackgroundKt.d(SizeKt.i(PaddingKt.p(SizeKt.B(SizeKt.h(Modifier.Companion, 0.0F, 1, null), null, false, 3, null), 0.0F, Dp.l((float)12), 1, null), Dp.l((float)1)), ColorTokens.getColorTextSecondary(), null, 2, null), 0L, 0.0F, 0.0F, $composer, 0, 14);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   private static final Unit topBarContent(Composer $composer, int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1792682432, $changed, -1, "ru.sylalio.lanmenix.solredor.transactions.ComposableSingletons$SolreDorTransactionsScreenKt.lambda$-1792682432.<anonymous> (SolreDorTransactionsScreen.kt:120)");
         }

         // Mask 1 defaults the first argument, so the null passed here is replaced.
         TopBarKt.TopBar(null, $composer, 0, 1);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * Both getters return the shared static instance, so every caller composes the same lambda
    * object.
    */
   public final Function2 getDividerLambda() {
      return dividerLambda;
   }

   public final Function2 getTopBarLambda() {
      return topBarLambda;
   }
}
