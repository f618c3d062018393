/*
 * Provides two spacer composables, one taking a width and one a height, each drawing a
 * SpacerKt.Spacer through a modifier built by JavaCompose.width or JavaCompose.height. Both follow
 * the same steps: open a restart group, work out dirty bits from the change and default masks,
 * skip the body when nothing changed and skipping is allowed, then register a restart lambda that
 * calls the function again.
 */
package app.chat.pharmacist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.JavaCompose;
import androidx.compose.foundation.layout.SpacerKt;

import androidx.compose.ui.Modifier;

public abstract class SpacersKt {
   /**
    * $changed packs two bits per argument (width or height in 2/4, modifier in 16/32) plus bit 1.
    * Bit 2 of $default marks an omitted modifier.
    */
   public static final void HorizontalSpacer(float width, Modifier modifier, Composer $composer, int $changed, int $default) {
      Composer $composer1 = $composer.startRestartGroup(-2061149716);
      int $dirty = $changed;
      // The composer is asked only when the caller supplied no bits for width; a changed value
      // sets 4 and an equal one sets 2.
      if (($changed & 6) == 0) {
         $dirty = $changed | ($composer1.changed(width) ? 4 : 2);
      }

      int modifierDefaulted = $default & 2;
      if (modifierDefaulted != 0) {
         // 48 & 19 is 16, the unchanged value, so an omitted modifier never forces the body to
         // run.
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= $composer1.changed(modifier) ? 32 : 16;
      }

      // 19 is 1 + 2 + 16. The body is skipped only when $dirty & 19 is exactly 18, meaning both
      // arguments are unchanged and bit 1 is clear, and the composer also reports getSkipping().
      if (((($dirty & 19) != 18) || !$composer1.getSkipping())) {
         if (modifierDefaulted != 0) {
            // The default is applied inside the run branch, so when the call is skipped the
            // modifier stays null for the restart lambda to pass on.
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2061149716, $dirty, -1, "ru.sylalio.lanmenix.designsystem.compose.HorizontalSpacer (Spacers.kt:15)");
         }

         SpacerKt.Spacer(JavaCompose.width(modifier, width), $composer1, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping keeps the Spacer emitted by the previous run in place.
         $composer1.skipToGroupEnd();
      }

      // endRestartGroup returns null when no restart is needed, and then no lambda is registered.
      ScopeUpdateScope scopeUpdateScope = $composer1.endRestartGroup();
      if (scopeUpdateScope != null) {
         Modifier finalModifier = modifier;
         scopeUpdateScope.updateScope((Function2<Composer, Integer, Unit>)(composer, changed) -> HorizontalSpacer$lambda$0(width, finalModifier, $changed, $default, composer, changed));
      }

   }

   private static final Unit HorizontalSpacer$lambda$0(float $width, Modifier $modifier, int $changed, int $default, Composer $composer, int changedFlags) {
      // Or-ing bit 1 into the original $changed makes $dirty & 19 never equal 18, so a restarted
      // call always redraws.
      HorizontalSpacer($width, $modifier, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Mirrors HorizontalSpacer with its own group key, using height in place of width.
    */
   public static final void VerticalSpacer(float height, Modifier modifier, Composer $composer, int $changed, int $default) {
      Composer $composer1 = $composer.startRestartGroup(97546842);
      int $dirty = $changed;
      if (($changed & 6) == 0) {
         $dirty = $changed | ($composer1.changed(height) ? 4 : 2);
      }

      int modifierDefaulted = $default & 2;
      if (modifierDefaulted != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= $composer1.changed(modifier) ? 32 : 16;
      }

      if (((($dirty & 19) != 18) || !$composer1.getSkipping())) {
         if (modifierDefaulted != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(97546842, $dirty, -1, "ru.sylalio.lanmenix.designsystem.compose.VerticalSpacer (Spacers.kt:10)");
         }

         // The modifier passed in is extended through JavaCompose.height, so any size the caller
         // already set combines with this one as that helper decides.
         SpacerKt.Spacer(JavaCompose.height(modifier, height), $composer1, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer1.skipToGroupEnd();
      }

      ScopeUpdateScope scopeUpdateScope = $composer1.endRestartGroup();
      if (scopeUpdateScope != null) {
         Modifier finalModifier = modifier;
         scopeUpdateScope.updateScope((Function2<Composer, Integer, Unit>)(composer, changed) -> VerticalSpacer$lambda$0(height, finalModifier, $changed, $default, composer, changed));
      }

   }

   private static final Unit VerticalSpacer$lambda$0(float $height, Modifier $modifier, int $changed, int $default, Composer $composer, int changedFlags) {
      VerticalSpacer($height, $modifier, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }
}
