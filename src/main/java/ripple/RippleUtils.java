/*
 * Builds and checks ripple color lists for Android views. createRippleColor derives a three-entry
 * ColorStateList from a tint list, looking up three state colors in it and doubling each alpha.
 * sanitizeRippleColor turns null into a single transparent color and otherwise only warns.
 * hasEnabledPressedOrFocusedState scans a raw state array on its own.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class RippleUtils {
   private static final int[] PRESSED_STATE_SET = new int[]{16842919};
   private static final int[] FOCUSED_STATE_SET = new int[]{16842908};
   private static final int[] SELECTED_PRESSED_STATE_SET = new int[]{16842913, 16842919};
   private static final int[] SELECTED_STATE_SET = new int[]{16842913};
   private static final int[] ENABLED_PRESSED_STATE_SET = new int[]{16842910, 16842919};
   static final String TAG = RippleUtils.class.getSimpleName();

   public static ColorStateList createRippleColor(ColorStateList colors) {
      // ColorStateList takes the first spec that matches, so NOTHING, the empty spec matching any
      // state, must stay last as the fallback; that fallback gets its color from the pressed
      // lookup.
      return new ColorStateList(new int[][]{SELECTED_STATE_SET, FOCUSED_STATE_SET, StateSet.NOTHING}, new int[]{getRippleColorForState(colors, SELECTED_PRESSED_STATE_SET), getRippleColorForState(colors, FOCUSED_STATE_SET), getRippleColorForState(colors, PRESSED_STATE_SET)});
   }

   private static int doubleAlpha(int color) {
      // Alpha is doubled and capped while RGB is kept: 0x40 becomes 0x80, while 0xC8 would give
      // 400 and is clamped to 0xFF.
      return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
   }

   private static int getRippleColorForState(ColorStateList colors, int[] state) {
      int color;
      if (colors != null) {
         color = colors.getColorForState(state, colors.getDefaultColor());
      } else {
         // A null list gives color 0, and doubling alpha 0 leaves it fully transparent.
         color = 0;
      }

      return doubleAlpha(color);
   }

   public static ColorStateList sanitizeRippleColor(ColorStateList colors) {
      if (colors != null) {
         // Warns only on API 27 or lower, and only when the default color is transparent but the
         // enabled-and-pressed color is not; the list is returned unchanged either way.
         if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colors.getDefaultColor()) == 0 && Color.alpha(colors.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
         }

         return colors;
      } else {
         return ColorStateList.valueOf(0);
      }
   }

   public static boolean hasEnabledPressedOrFocusedState(int[] states) {
      boolean enabled = false;
      boolean interacted = false;
      boolean enabledSoFar = enabled;
      boolean interactedSoFar = interacted;
      int index = 0;

      while (true) {
         boolean hasEnabled = enabled;
         boolean hasInteraction = interacted;
         if (index >= states.length) {
            // True only when both kinds of state were seen, in any order; an empty array gives
            // false.
            return hasEnabled && hasInteraction;
         }

         if (states[index] == 16842910) {
            enabledSoFar = true;
         } else if (states[index] == 16842908 || states[index] == 16842919 || states[index] == 16843623) {
            interactedSoFar = true;
         }

         ++index;
         enabled = enabledSoFar;
         interacted = interactedSoFar;
      }
   }
}
