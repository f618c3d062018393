/*
 * Draws a titled section header: text in the default typography and shadow colour, followed by a
 * full-width divider that appears only when the thickness is above zero. DividerWithTitle forwards
 * to DividerWithTitleImpl. That method works out which arguments changed so it can skip unchanged
 * passes, then registers DividerWithTitleRestart so the recomposer can rerun it with the same
 * title and thickness.
 */
package lanritia.screen;

import app.compose.JavaCompose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.Modifier;

import androidx.compose.material3.TextKt;

import app.ui.compose.VisibilityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.text.TextStyle;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.unit.Dp;

public abstract class DividerScreenKt {
   private static final void DividerWithTitleImpl(final String first, final float second, Composer $composer, final int $changed) {
      Composer $composer1 = $composer.startRestartGroup(475195623);
      // Bit flags recording which parameters changed since the last composition.
      int dirty;
      // Bits 1–2 (mask 6) carry the title's status. If the caller left them at zero, the composer
      // is asked: 4 means changed and 2 means unchanged.
      if (($changed & 6) == 0) {
         dirty = $changed | ($composer1.changed(first) ? 4 : 2);
      } else {
         dirty = $changed;
      }

      // Bits 4–5 (mask 48) do the same for the thickness: 32 means changed and 16 means unchanged.
      if (($changed & 48) == 0) {
         dirty |= $composer1.changed(second) ? 32 : 16;
      }

      // Mask 19 covers the force bit plus both "unchanged" bits, and it equals 18 only when both
      // arguments are unchanged (2 + 16) and no force is set. For example, an unchanged title with
      // a new thickness gives dirty & 19 = 2, so the body runs.
      if (!(((dirty & 19) != 18) || !$composer1.getSkipping())) {
         $composer1.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(475195623, dirty, -1, "ru.sylalio.lanmenix.designsystemsample.screen.DividerWithTitle (DividerScreen.kt:55)");
         }

         Modifier modifier = JavaCompose.padding(JavaCompose.padding(Modifier.Companion, JavaCompose.dp(16), JavaCompose.dp(0)), JavaCompose.dp(0), JavaCompose.dp(24));
         // Only the title's status bits are forwarded, in the text call's first-argument slot. The
         // 48 is OR-ed in for the next slot.
         int textFlags = dirty & 14;
         TextStyle style = Typography.INSTANCE.getDefaultStyle();
         JavaCompose.text(first, modifier, ColorTokens.getColorShadowDark(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer1, textFlags | 48, 0, 65528);
         // The divider is shown only when the thickness compares greater than 0. The remembered
         // lambda captures the thickness and uses the same key that DividerLine traces with.
         VisibilityUtils.showIf(Float.compare(second, 0.0F) > 0, (Function2) ComposableLambdaKt.rememberComposableLambda(-265756725, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> DividerLine(second, composer, changed), $composer1, 54), $composer1, 48);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      }

      // A null scope means no restart is needed, so no rerun lambda is registered.
      ScopeUpdateScope scope = $composer1.endRestartGroup();
      if (scope != null) {
         scope.updateScope((composer, changed) -> DividerWithTitleRestart(first, second, $changed, composer, changed));
      }
   }

   private static final Unit DividerLine(float thickness, Composer $composer, int $changed) {
      // As elsewhere, the divider is skipped only when ($changed & 3) == 2 and the composer allows
      // skipping.
      if (!((($changed & 3) != 2) || !$composer.getSkipping())) {
         $composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-265756725, $changed, -1, "ru.sylalio.lanmenix.designsystemsample.screen.DividerWithTitle.<anonymous> (DividerScreen.kt:63)");
         }

         JavaCompose.horizontalDivider(JavaCompose.fillMaxWidth(JavaCompose.padding(Modifier.Companion, JavaCompose.dp(16), JavaCompose.dp(0))), ColorTokens.getColorInfo(), thickness, $composer, 6, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      }
      return Unit.INSTANCE;
   }

   // Called by the recomposer when this restart scope has to run again.
   private static final Unit DividerWithTitleRestart(String first, float second, int $changed, Composer $composer, int $force) {
      // OR-ing in 1 sets the force bit, so the mask check cannot give 18 and the rerun is never
      // skipped. The $force argument is not read.
      DividerWithTitleImpl(first, second, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
      return Unit.INSTANCE;
   }

   public static final void DividerWithTitle(String title, float thickness, Composer $composer, int $changed) {
      DividerWithTitleImpl(title, thickness, $composer, $changed);
   }
}
