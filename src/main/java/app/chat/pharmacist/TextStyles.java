package app.chat.pharmacist;

import font.FontFamily;
import font.FontFamilyKt;
import font.FontWeight;
import font.ResourceFontKt;

import app.resources2.FontResources;

public abstract class TextStyles {
   /**
    * Both fonts form one family, so a text style picks a weight and the matching resource file is
    * used.
    */
   private static final FontFamily textStyles = FontFamilyKt.c(ResourceFontKt.b(FontResources.accent_font, FontWeight.b.d(), 0, 0, 12, null), ResourceFontKt.b(FontResources.base_font, FontWeight.b.e(), 0, 0, 12, null));

   /**
    * Shared by every style in Typography2.
    */
   public static final FontFamily getTextStyles() {
      return textStyles;
   }
}
