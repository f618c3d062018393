/*
 * Reports the JVM default locale in Locale.toString form, such as en_US for English in the United
 * States.
 */
package app.device;

import app.core.SignalKey;

import java.util.Locale;

class LanguageInfo extends BaseProbe {
   LanguageInfo() {
      super(SignalKey.Languages);
   }

   @Override
   protected String getValue() {
      Locale locale = Locale.getDefault();
      return locale.toString();
   }
}
