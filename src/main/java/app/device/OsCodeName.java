/*
 * Maps the running SDK level to a code name string. There is one decoded constant per level from
 * 28 to 35, one shared by levels 26 and 27, and one for every other level.
 */
package app.device;

import android.os.Build;

import app.core.SignalKey;
import app.signal.StringDecoder;

class OsCodeName extends BaseProbe {
   OsCodeName() {
      super(SignalKey.OSCodeName);
   }

   @Override
   protected String getValue() {
      // SDK_INT is the API level of the running system, so the chosen branch is the same on every
      // call within a process.
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt == 35) {
         return StringDecoder.decode(new byte[0]);
      } else if (sdkInt == 34) {
         return StringDecoder.decode(new byte[0]);
      } else if (sdkInt == 33) {
         return StringDecoder.decode(new byte[0]);
      } else if (sdkInt == 32) {
         return StringDecoder.decode(new byte[0]);
      } else if (sdkInt == 31) {
         return StringDecoder.decode(new byte[0]);
      } else if (sdkInt == 30) {
         return StringDecoder.decode(new byte[0]);
      } else if (sdkInt == 29) {
         return StringDecoder.decode(new byte[0]);
      } else if (sdkInt == 28) {
         return StringDecoder.decode(new byte[0]);
      } else {
         return sdkInt != 26 && sdkInt != 27 ? StringDecoder.decode(new byte[0]) : StringDecoder.decode(new byte[0]);
      }
   }
}
