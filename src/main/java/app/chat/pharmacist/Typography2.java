/*
 * Builds one shared Typography object once, at class load time, from a list of text styles that
 * all use the font family from TextStyles.getTextStyles(). getTypography returns that same
 * instance on every call.
 */
package app.chat.pharmacist;

import font.FontWeight;

import material.Typography;

import style.TextAlign;

import text.TextStyle;

import unit.TextUnitKt;

public abstract class Typography2 {
   private static final Typography typography;

   public static final Typography getTypography() {
      return typography;
   }

   static {
      // The filled style slots run from 24 down to 12 in size. The first five use the disabled
      // color token and the 12 one uses the success token. A later 16 style adds 0.5 and 24
      // spacing values and has no color. The null slots are left for the Typography constructor to
      // fill with its defaults.
      typography = new Typography(null,
         new TextStyle(ColorTokens.getColorDisabled(), TextUnitKt.i(24), FontWeight.b.b(), null, null, TextStyles.getTextStyles(), null, 0L, null, null, null, 0L, null, null, null, TextAlign.b.a(), 0, 0L, null, null, null, 0, 0, null, 16744408, null),
         new TextStyle(ColorTokens.getColorDisabled(), TextUnitKt.i(22), FontWeight.b.e(), null, null, TextStyles.getTextStyles(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null),
         new TextStyle(ColorTokens.getColorDisabled(), TextUnitKt.i(20), FontWeight.b.e(), null, null, TextStyles.getTextStyles(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null),
         new TextStyle(ColorTokens.getColorDisabled(), TextUnitKt.i(16), FontWeight.b.e(), null, null, TextStyles.getTextStyles(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.i(20), null, null, null, 0, 0, null, 16646104, null),
         new TextStyle(ColorTokens.getColorDisabled(), TextUnitKt.i(14), FontWeight.b.e(), null, null, TextStyles.getTextStyles(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.i(18), null, null, null, 0, 0, null, 16646104, null),
         new TextStyle(ColorTokens.getColorSuccess(), TextUnitKt.i(12), FontWeight.b.e(), null, null, TextStyles.getTextStyles(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.i(12), null, null, null, 0, 0, null, 16646104, null),
         null,
         null,
         new TextStyle(0L, TextUnitKt.i(16), FontWeight.b.d(), null, null, TextStyles.getTextStyles(), null, TextUnitKt.g(0.5), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.i(24), null, null, null, 0, 0, null, 16645977, null),
         null, null, null, null, 15745, null);
   }
}
