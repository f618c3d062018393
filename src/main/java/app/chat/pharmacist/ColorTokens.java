/*
 * Keeps a fixed palette of color values as private static final longs and hands each one out
 * through a matching static getter. Each value is computed once, when the class is initialised, by
 * u1_2.d (long argument) or u1_2.b (int argument). resolveColor maps a string to a color by trying
 * OfferDao's token map first, then DimensionUtils.parseColorOrNull, then the caller's fallback,
 * and colorWhite last.
 */
package app.chat.pharmacist;

import theme.OfferDao;

import k2.s1_2;
import k2.u1_2;

import app.ui.compose.DimensionUtils;

/**
 * Abstract with no instance fields, so callers reach it only through its static members.
 */
public abstract class ColorTokens {
    /**
     * Field order does not follow getter order. Each field is read only by its own getter, except
     * colorWhite, which resolveColor also returns as its last default.
     */
    private static final long colorPrimary = u1_2.d(4286671088L);
    private static final long colorPrimaryVariant = u1_2.d(4283842467L);
    private static final long colorSecondary = u1_2.d(4284696028L);
    private static final long colorSecondaryVariant = u1_2.d(4293321212L);
    private static final long colorSurfaceVariant = u1_2.d(4291675129L);
    private static final long colorSurfaceDim = u1_2.d(4289106687L);
    /**
     * Fields built with u1_2.b take an int literal, while the rest go through u1_2.d with a long
     * literal. When editing a value, keep the same factory, since the two take different argument
     * types.
     */
    private static final long colorError = u1_2.b(1717781980);
    private static final long colorOnPrimary2 = u1_2.d(4293850111L);
    private static final long colorOnSecondary = u1_2.d(4293126397L);
    private static final long colorOnPrimary = u1_2.d(4294440702L);
    private static final long colorOnBackground = u1_2.d(4293847294L);
    private static final long colorDisabled = u1_2.d(4281548616L);
    private static final long colorShadowMedium3 = u1_2.b(1379090248);
    private static final long colorShadowStrong = u1_2.d(2150842184L);
    private static final long colorShadowDark2 = u1_2.d(2570272584L);
    private static final long colorShadowDark3 = u1_2.d(3425910600L);
    private static final long colorShadowDark = u1_2.d(4283918453L);
    private static final long colorSuccess = u1_2.d(4287732131L);
    private static final long colorInfo = u1_2.d(4292796907L);
    private static final long colorShadowMedium2 = u1_2.d(4294375418L);
    private static final long colorDividerLight = u1_2.d(2163668986L);
    /**
     * Built from the same literal as colorShadowDark3 but stored separately, so the two getters
     * return equal values, yet editing one field leaves the other unchanged.
     */
    private static final long colorTransparentWhite = u1_2.d(3425910600L);
    private static final long colorTextPrimary = u1_2.b(1720818083);
    private static final long colorTextOnDark2 = u1_2.b(255016776);
    /**
     * Same factory and literal as colorTextPrimary; the two are independent fields that hold equal
     * values.
     */
    private static final long colorWarning = u1_2.b(1720818083);
    private static final long colorTextSecondary = u1_2.b(870244843);
    private static final long colorOutline = u1_2.d(2162090475L);
    private static final long colorBorderFocus = u1_2.b(1728053247);
    private static final long colorBorderDefault = u1_2.d(3439329279L);
    private static final long colorWhite = u1_2.d(4294967295L);
    private static final long colorMagentaPale = u1_2.d(4294967244L);
    private static final long colorPurpleLight = u1_2.d(2751463423L);
    /**
     * Equal to colorSecondaryVariant by construction, though kept as its own field.
     */
    private static final long colorGrayLight = u1_2.d(4293321212L);
    private static final long colorGrayMedium = u1_2.d(3739347967L);
    /**
     * Equal to colorOnPrimary2 by construction, though kept as its own field.
     */
    private static final long colorBackgroundAlt = u1_2.d(4293850111L);
    private static final long colorPinkLight = u1_2.d(4294909816L);
    private static final long colorRedLight = u1_2.d(4294901862L);
    private static final long colorPeachLight = u1_2.d(4294831862L);
    private static final long colorLavender2 = u1_2.d(4294555969L);
    private static final long colorTransparent2 = u1_2.d(4294960214L);
    private static final long colorOrangeLight = u1_2.d(4294484224L);
    private static final long colorYellowLight = u1_2.d(4293954586L);
    private static final long colorShadowSoft = u1_2.d(4281490687L);
    private static final long colorHighlight = u1_2.d(4278224845L);
    private static final long colorShadowMedium = u1_2.d(4286234879L);
    private static final long colorGreenDark = u1_2.d(4280400498L);
    private static final long colorGreenMint = u1_2.d(4280193844L);
    private static final long colorTealPale = u1_2.d(4279016460L);
    private static final long colorAquaLight = u1_2.d(4280659278L);
    private static final long colorTextOnDark = u1_2.d(4282700656L);
    private static final long colorBlueSoft = u1_2.d(4279537451L);
    private static final long colorIndigoLight = u1_2.d(4281451175L);
    private static final long colorIndigoPale = u1_2.d(4283491266L);
    private static final long colorVioletLight = u1_2.d(4290505423L);
    private static final long colorDisabled2 = u1_2.d(4278427546L);
    private static final long colorPurplePale = u1_2.d(4279726966L);
    private static final long colorMagentaPale2 = u1_2.d(4286106302L);
    private static final long colorLavender = u1_2.d(2159798991L);
    private static final long colorTransparent = u1_2.b(0);

    /**
     * Every getter returns a final field, so repeated calls always give the same long and no
     * caller can change the palette.
     */
    public static final long getColorTealPale() {
        return colorTealPale;
    }

    public static final long getColorTextOnDark() {
        return colorTextOnDark;
    }

    public static final long getColorAquaLight() {
        return colorAquaLight;
    }

    public static final long getColorVioletLight() {
        return colorVioletLight;
    }

    public static final long getColorLavender() {
        return colorLavender;
    }

    public static final long getColorOrangeLight() {
        return colorOrangeLight;
    }

    public static final long getColorYellowLight() {
        return colorYellowLight;
    }

    public static final long getColorPinkLight() {
        return colorPinkLight;
    }

    public static final long getColorPeachLight() {
        return colorPeachLight;
    }

    public static final long getColorRedLight() {
        return colorRedLight;
    }

    public static final long getColorBlueSoft() {
        return colorBlueSoft;
    }

    public static final long getColorBackgroundAlt() {
        return colorBackgroundAlt;
    }

    public static final long getColorTransparent() {
        return colorTransparent;
    }

    public static final long getColorPrimary() {
        return colorPrimary;
    }

    public static final long getColorPrimaryVariant() {
        return colorPrimaryVariant;
    }

    public static final long getColorSecondary() {
        return colorSecondary;
    }

    public static final long getColorSecondaryVariant() {
        return colorSecondaryVariant;
    }

    public static final long getColorSurfaceVariant() {
        return colorSurfaceVariant;
    }

    public static final long getColorError() {
        return colorError;
    }

    public static final long getColorOnSecondary() {
        return colorOnSecondary;
    }

    public static final long getColorOnPrimary() {
        return colorOnPrimary;
    }

    public static final long getColorOnBackground() {
        return colorOnBackground;
    }

    public static final long getColorSurfaceDim() {
        return colorSurfaceDim;
    }

    public static final long getColorOnPrimary2() {
        return colorOnPrimary2;
    }

    public static final long getColorWhite() {
        return colorWhite;
    }

    public static final long getColorGrayLight() {
        return colorGrayLight;
    }

    public static final long getColorShadowSoft() {
        return colorShadowSoft;
    }

    public static final long getColorGrayMedium() {
        return colorGrayMedium;
    }

    public static final long getColorHighlight() {
        return colorHighlight;
    }

    public static final long getColorBorderFocus() {
        return colorBorderFocus;
    }

    public static final long getColorShadowMedium() {
        return colorShadowMedium;
    }

    public static final long getColorBorderDefault() {
        return colorBorderDefault;
    }

    public static final long getColorGreenMint() {
        return colorGreenMint;
    }

    public static final long getColorPurpleLight() {
        return colorPurpleLight;
    }

    public static final long getColorDividerLight() {
        return colorDividerLight;
    }

    public static final long getColorMagentaPale() {
        return colorMagentaPale;
    }

    public static final long getColorDisabled() {
        return colorDisabled;
    }

    public static final long getColorLavender2() {
        return colorLavender2;
    }

    public static final long getColorShadowDark() {
        return colorShadowDark;
    }

    public static final long getColorTransparent2() {
        return colorTransparent2;
    }

    public static final long getColorSuccess() {
        return colorSuccess;
    }

    // Resolves a named token first, then tries to parse the string itself as a color.
    public static final long resolveColor(String str, s1_2 fallback) {
        // The token map is checked before any parsing, so a name found there wins even if the same
        // string would also parse as a color. The cast assumes the map's values are s1_2.
        s1_2 tokenColor = (s1_2) OfferDao.INSTANCE.getTokenMap().get(str);
        if (tokenColor != null) {
            // A token hit returns at once through A() on the stored s1_2, without looking at the
            // fallback.
            return tokenColor.A();
        }
        // A null string skips parsing and goes straight to the fallback chain in the else
        // branches.
        if (str != null) {
            // Only a non-null parse result is used; a null result moves on to the fallback.
            s1_2 parseColorOrNull = DimensionUtils.parseColorOrNull(str);
            // For a string that is neither a token nor parseable, the result is fallback.A() when
            // a fallback is given, else colorWhite. For example, resolveColor("unknownName", null)
            // returns colorWhite when the map has no such key and parseColorOrNull gives null.
            return parseColorOrNull != null ? parseColorOrNull.A() : fallback != null ? fallback.A() : colorWhite;
        } else if (fallback != null) {
            return fallback.A();
        } else {
            // Reached only when both the string and the fallback are null.
            return colorWhite;
        }
    }

    public static final long getColorWarning() {
        return colorWarning;
    }

    public static final long getColorInfo() {
        return colorInfo;
    }

    public static final long getColorTextSecondary() {
        return colorTextSecondary;
    }

    public static final long getColorOutline() {
        return colorOutline;
    }

    public static final long getColorShadowMedium2() {
        return colorShadowMedium2;
    }

    public static final long getColorShadowMedium3() {
        return colorShadowMedium3;
    }

    public static final long getColorShadowStrong() {
        return colorShadowStrong;
    }

    public static final long getColorShadowDark2() {
        return colorShadowDark2;
    }

    public static final long getColorShadowDark3() {
        return colorShadowDark3;
    }

    public static final long getColorTextPrimary() {
        return colorTextPrimary;
    }

    public static final long getColorTextOnDark2() {
        return colorTextOnDark2;
    }

    public static final long getColorTransparentWhite() {
        return colorTransparentWhite;
    }

    public static final long getColorDisabled2() {
        return colorDisabled2;
    }

    public static final long getColorPurplePale() {
        return colorPurplePale;
    }

    public static final long getColorMagentaPale2() {
        return colorMagentaPale2;
    }

    public static final long getColorIndigoLight() {
        return colorIndigoLight;
    }

    public static final long getColorIndigoPale() {
        return colorIndigoPale;
    }

    public static final long getColorGreenDark() {
        return colorGreenDark;
    }
}
