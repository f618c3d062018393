/*
 * Builds one default SIDPreferences at class initialization from the app Context's string and
 * color resources. Static getters expose both that Context and the preferences. The Context comes
 * from a synchronized lazy over AppContextProvider and is read only when first needed.
 */
package org.koin.generated.DefaultKy;

import android.content.Context;

import androidx.core.content.ContextCompat;

import sid.sdk.auth.R;
import sid.sdk.global.models.SIDColor;
import sid.sdk.global.models.SIDDimensions;
import sid.sdk.global.models.SIDErrorTypes;
import sid.sdk.global.models.SIDFonts;
import sid.sdk.global.models.SIDNetwork;
import sid.sdk.global.models.SIDPreferences;
import sid.sdk.global.models.SIDTexts;

public abstract class DefaultPreferences {
   /**
    * This field must stay above the static block. Static initializers run in textual order, and
    * the block calls getContext, which would otherwise dereference a still-null field.
    */
   public static final kotlin.Lazy contextLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, AppContextProvider.INSTANCE);
   public static final SIDPreferences preferences;

   public static Context getContext() {
      return (Context) contextLazy.getValue();
   }

   public static SIDPreferences getPreferences() {
      return preferences;
   }

   static {
      // These resource lookups run during class initialization, so a missing resource or an
      // unavailable context fails the class load with ExceptionInInitializerError.
      SIDTexts texts = new SIDTexts(getContext().getString(R.string.sid_elk_error_title), getContext().getString(R.string.sid_elk_error_description), getContext().getString(R.string.sid_elk_error_button));
      // Theme and warning colors pass the same resource for both SIDColor arguments. Primary,
      // secondary and widget background take the light resource first and the dark one second.
      SIDColor themeColor = new SIDColor(Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_theme_default)), Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_theme_default)));
      SIDColor primaryColor = new SIDColor(Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_primary_light_default)), Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_primary_dark_default)));
      SIDColor secondaryColor = new SIDColor(Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_secondary_light_default)), Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_secondary_dark_default)));
      SIDColor widgetBackgroundColor = new SIDColor(Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_widget_background_light_default)), Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_widget_background_dark_default)));
      SIDColor warningColor = new SIDColor(Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_warning_default)), Integer.valueOf(ContextCompat.getColor(getContext(), R.color.color_sid_warning_default)));
      SIDFonts fonts = new SIDFonts(null, null);
      SIDDimensions dimensions = new SIDDimensions(Integer.valueOf(16), Integer.valueOf(0));
      SIDNetwork network = new SIDNetwork("", kotlin.collections.MapsKt.emptyMap());
      SIDErrorTypes errorTypes = SIDErrorTypes.NONE;
      // Argument order matters here: warningColor goes before widgetBackgroundColor, the reverse
      // of the order in which they are declared above.
      preferences = new SIDPreferences(texts, themeColor, primaryColor, secondaryColor, warningColor, widgetBackgroundColor, fonts, dimensions, network, errorTypes);
   }
}
