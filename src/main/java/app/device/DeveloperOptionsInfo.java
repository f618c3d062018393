/*
 * Reports whether developer options are switched on, read from the secure
 * development_settings_enabled setting.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import app.core.SignalKey;

class DeveloperOptionsInfo extends BaseProbe {
   private final Context context;

   DeveloperOptionsInfo(Context context) {
      super(SignalKey.DeveloperTools);
      this.context = context;
   }

   @Override
   public Integer getValue() {
      try {
         // The default of 0 makes a missing setting read as off instead of failing.
         int enabled = Settings.Secure.getInt(this.context.getContentResolver(), "development_settings_enabled", 0);
         // Only 0 and 1 are accepted; any other stored value, such as 2, is raised as a
         // WrappedProbeException.
         if (enabled != 1 && enabled != 0) {
            throw new WrappedProbeException("Unknown result state: " + enabled);
         } else {
            return enabled;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
