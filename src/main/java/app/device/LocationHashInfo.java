/*
 * A location hash probe whose value is never produced: getValue always throws
 * DefaultValueCollector. The hash string is this object's hashCode written in decimal.
 */
package app.device;

import app.core.SignalKey;

class LocationHashInfo extends BaseProbe {
   LocationHashInfo() {
      super(SignalKey.LocationHash);
   }

   @Override
   public String getHashString() {
      return String.valueOf(this.hashCode());
   }

   @Override
   protected String getValue() {
      try {
         throw new DefaultValueCollector("ignored");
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
