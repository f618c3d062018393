/*
 * Draws a user-info shimmer placeholder by passing the resolved modifier and
 * EmptyCategories.instance to UserInfoContainerKt.categories. It can skip recomposition when the
 * modifier is unchanged.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.ScopeUpdateScope;

public abstract class UserInfoShimmers {
   public static final void UserInfoShimmer(d2.Modifier modifier, androidx.compose.runtime.Composer $composer, int $changed, int $default) {
      androidx.compose.runtime.Composer $composer2 = $composer.startRestartGroup(40734059);
      int modifierDefault = $default & 1;
      int $dirty;
      // An omitted modifier counts as static (6). Otherwise 4 marks a changed modifier and 2 an
      // unchanged one.
      if (modifierDefault != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 14) == 0) {
         $dirty = ($composer2.changed(modifier) ? 4 : 2) | $changed;
      } else {
         $dirty = $changed;
      }

      // Mask 11 keeps bits 0, 1 and 3. Unchanged 2 and default 6 both give 2, so the call can
      // skip, while a changed 4 gives 0 and recomposes.
      if (($dirty & 11) == 2 && $composer2.getSkipping()) {
         $composer2.skipToGroupEnd();
      } else {
         if (modifierDefault != 0) {
            modifier = d2.Modifier.Companion;
         }

         d2.Modifier currentModifier = modifier;
         if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(40734059, $dirty, -1, "sid.sdk.ui.base_components.shimmers.UserInfoShimmer (UserInfoShimmer.kt:28)");
         }

         UserInfoContainerKt.categories(currentModifier, 0L, EmptyCategories.instance, $composer2, $dirty & 14 | 384, 2);
         if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
         }

         modifier = currentModifier;
      }

      ScopeUpdateScope it = $composer2.endRestartGroup();
      if (it == null) {
         return;
      }
      // Recomposition restarts with the resolved modifier and the original flags. On the skip
      // path, the modifier is the value that was passed in.
      it.updateScope(new ContentWrapperLambda2(modifier, $changed, $default));
   }
}
