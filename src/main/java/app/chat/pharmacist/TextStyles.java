package app.chat.pharmacist;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;
import app.compose.JavaCompose;

import app.resources2.FontResources;

public abstract class TextStyles {
   /**
    * Both fonts form one family, so a text style picks a weight and the matching resource file is
    * used.
    */
   private static final FontFamily textStyles = FontFamilyKt.FontFamily(JavaCompose.font(FontResources.accent_font, FontWeight.Companion.getNormal()), JavaCompose.font(FontResources.base_font, FontWeight.Companion.getSemiBold()));

   /**
    * Shared by every style in Typography2.
    */
   public static final FontFamily getTextStyles() {
      return textStyles;
   }

   /** The same family under the name the aid kit's offer list reads (TextStyles.fontFamily). */
   public static final FontFamily fontFamily = textStyles;

   /** The typography the discounts screen reads its title and subtitle styles from. */
   public static final Typography getTypography() {
      return Typography.INSTANCE;
   }
}
