/*
 * Builds a bundle of Build constants, holding only those whose signal key appears in the set given
 * at construction. Each check is independent, so the order of keys in the set does not matter, and
 * an empty set yields an empty bundle.
 */
package app.device;

import android.os.Build;

import app.core.SignalKey;
import app.data.SignalBundle;

import java.util.Set;

public class BuildInfo extends BaseProbe {
   /**
    * This is a raw set of SignalKey values checked with contains; any other objects in it have no
    * effect.
    */
   private final Set fields;

   BuildInfo(Set fields) {
      super(SignalKey.BuildProperties);
      this.fields = fields;
   }

   @Override
   protected SignalBundle getValue() {
      // A new bundle is built on every call. For example, a set holding only BRAND and DEVICE
      // gives a bundle with exactly those two entries.
      SignalBundle bundle = new SignalBundle();
      if (this.fields.contains(SignalKey.BOARD)) {
         bundle.put("BOARD", Build.BOARD);
      }

      if (this.fields.contains(SignalKey.BOOTLOADER)) {
         bundle.put("BOOTLOADER", Build.BOOTLOADER);
      }

      if (this.fields.contains(SignalKey.BRAND)) {
         bundle.put("BRAND", Build.BRAND);
      }

      if (this.fields.contains(SignalKey.DEVICE)) {
         bundle.put("DEVICE", Build.DEVICE);
      }

      if (this.fields.contains(SignalKey.DISPLAY)) {
         bundle.put("DISPLAY", Build.DISPLAY);
      }

      if (this.fields.contains(SignalKey.FINGERPRINT)) {
         bundle.put("FINGERPRINT", Build.FINGERPRINT);
      }

      if (this.fields.contains(SignalKey.HARDWARE)) {
         bundle.put("HARDWARE", Build.HARDWARE);
      }

      if (this.fields.contains(SignalKey.ID)) {
         bundle.put("", Build.ID);
      }

      if (this.fields.contains(SignalKey.MANUFACTURER)) {
         bundle.put("MANUFACTURER", Build.MANUFACTURER);
      }

      if (this.fields.contains(SignalKey.PRODUCT)) {
         bundle.put("PRODUCT", Build.PRODUCT);
      }

      if (this.fields.contains(SignalKey.RADIO)) {
         bundle.put("RADIO", Build.RADIO);
      }

      return bundle;
   }
}
