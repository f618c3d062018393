/*
 * Reads the global boot_count setting as the boot count signal; a missing setting becomes a
 * WrappedProbeException.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import app.core.SignalKey;

public class BootCountInfo extends BaseProbe {
   private final Context context;

   BootCountInfo(Context context) {
      super(SignalKey.BootCount);
      this.context = context;
   }

   @Override
   protected Integer getValue() {
      try {
         try {
            // This overload has no default, so an absent setting throws SettingNotFoundException
            // instead of returning a placeholder.
            int bootCount = Settings.Global.getInt(this.context.getContentResolver(), "boot_count");
            return bootCount;
         } catch (Settings.SettingNotFoundException e) {
            throw new WrappedProbeException(e.getMessage());
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Never returns normally; the return type only lets callers write throw sneakyThrow(e).
      throw (T)thrown;
   }
}
