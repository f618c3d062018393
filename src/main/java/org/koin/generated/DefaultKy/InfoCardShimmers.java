/*
 * Draws a shimmer placeholder by passing a resolved modifier and color to ShimmerSurface, along
 * with ShimmerDimens.radius and ShimmerContentHolder.content. It follows Compose's restart-group
 * protocol, so it can skip work when its inputs are unchanged.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.ScopeUpdateScope;

import l0.w3_2;

public abstract class InfoCardShimmers {
   // Bit 0 of $default: modifier omitted; bit 1: color omitted.
   public static final void InfoCardLongShimmerType2(int $changed, int $default, long color, androidx.compose.runtime.Composer $composer, d2.Modifier modifier) {
      // endRestartGroup is reached on every branch, so any exit added between here and there must
      // still close the group.
      androidx.compose.runtime.Composer $composer2 = $composer.startRestartGroup(-1161118664);
      int modifierDefault = $default & 1;
      d2.Modifier currentModifier;
      int $dirty;
      // An omitted modifier counts as static (6). Otherwise an unmarked slot is checked, giving 4
      // if the modifier changed and 2 if it did not.
      if (modifierDefault != 0) {
         $dirty = $changed | 6;
         currentModifier = modifier;
      } else if (($changed & 0xe) == 0) {
         currentModifier = modifier;
         $dirty = ($composer2.changed(modifier) ? 4 : 2) | $changed;
      } else {
         currentModifier = modifier;
         $dirty = $changed;
      }

      // Color gets 32 only when it was passed and has changed. An omitted color reads as unchanged
      // (16) until its default is computed.
      if (($changed & 0x70) == 0) {
         int colorBits;
         if (($default & 2) == 0 && $composer2.changed(color)) {
            colorBits = 32;
         } else {
            colorBits = 16;
         }
         $dirty |= colorBits;
      }

      // Example: unchanged modifier 2 plus color 16 gives 18, so the call can skip. A changed
      // modifier gives 4|16=20, and 20&0x5b=16, so it recomposes. A default modifier gives
      // 6|16=22, and 22&0x5b=18, so it can also skip.
      if (($dirty & 0x5b) == 18 && $composer2.getSkipping()) {
         $composer2.skipToGroupEnd();
      } else {
         $composer2.startDefaults();
         // When bit 0 of $changed is set and the defaults are still valid, the passed modifier and
         // color are kept as they are.
         if (($changed & 1) != 0 && !$composer2.getDefaultsInvalid()) {
            $composer2.skipToGroupEnd();
            if (($default & 2) != 0) {
               $dirty &= ~0x70;
            }
         } else {
            currentModifier = modifierDefault != 0 ? d2.Modifier.Companion : currentModifier;
            if (($default & 2) != 0) {
               // The default color is computed inside this composition. Its change bits are then
               // cleared, since the caller never supplied a color.
               color = ShimmerColors.defaultShimmerColor(k2.s1_2.b, $composer2);
               $dirty &= ~0x70;
            }
         }

         $composer2.endDefaults();
         if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-1161118664, $dirty, -1,
                    "sid.sdk.ui.base_components.shimmers.subshimmers.InfoCardLongShimmerType2 (InfoCardLongShimmerType2.kt:36)");
         }

         float radius = ShimmerDimens.radius;
         ShimmerSurfaceKt.ShimmerSurface(w3_2.h(currentModifier, 0.0F, 1, null), color, radius, 0.0F, null, null, null, null, ShimmerContentHolder.content,
                 $composer2, $dirty & 0x70 | 0x6000180, 248);
         if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = $composer2.endRestartGroup();
      if (scope == null) {
         return;
      }
      // The restart lambda captures the resolved modifier and color along with the original flags,
      // so recomposition replays this call from the same inputs.
      scope.updateScope(new InfoCardLongShimmerRestart($changed, $default, color, currentModifier));
   }
}
