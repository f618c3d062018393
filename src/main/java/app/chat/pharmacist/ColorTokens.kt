// Kotlin form of ColorTokens.java (kept out of the build: its Color values are raw longs that Kotlin
// callers cannot use as Color); same tokens and values. Java callers keep getColorX() returning the packed long.
package app.chat.pharmacist

import androidx.compose.ui.graphics.Color

/**
 * Static palette of color tokens. Kotlin reads them as Color (colorX or getColorX()); Java reads
 * getColorX() as the packed long value.
 */
object ColorTokens {
    @get:JvmName("getColorPrimary") @JvmStatic val colorPrimary: Color = Color(0xFF8168F0)
    @get:JvmName("getColorPrimaryVariant") @JvmStatic val colorPrimaryVariant: Color = Color(0xFF563FA3)
    @get:JvmName("getColorSecondary") @JvmStatic val colorSecondary: Color = Color(0xFF6345DC)
    /**
     * Same value as colorGrayLight. The two are separate vals, so changing one leaves the other as
     * it is.
     */
    @get:JvmName("getColorSecondaryVariant") @JvmStatic val colorSecondaryVariant: Color = Color(0xFFE6E1FC)
    @get:JvmName("getColorSurfaceVariant") @JvmStatic val colorSurfaceVariant: Color = Color(0xFFCDC3F9)
    @get:JvmName("getColorSurfaceDim") @JvmStatic val colorSurfaceDim: Color = Color(0xFFA692FF)
    /**
     * 0x666345DC is below Int.MAX_VALUE, so the literal is already an Int and toInt() leaves it
     * unchanged. The Color(Int) overload reads the same 0xAARRGGBB layout: alpha 0x66 = 102/255,
     * about 40% opacity, over colorSecondary's RGB 6345DC.
     */
    @get:JvmName("getColorError") @JvmStatic val colorError: Color = Color(0x666345DC.toInt())
    /**
     * Same value as colorBackgroundAlt.
     */
    @get:JvmName("getColorOnPrimary2") @JvmStatic val colorOnPrimary2: Color = Color(0xFFEEF3FF)
    @get:JvmName("getColorOnSecondary") @JvmStatic val colorOnSecondary: Color = Color(0xFFE3E8FD)
    @get:JvmName("getColorOnPrimary") @JvmStatic val colorOnPrimary: Color = Color(0xFFF7F6FE)
    @get:JvmName("getColorOnBackground") @JvmStatic val colorOnBackground: Color = Color(0xFFEEE8FE)
    /**
     * The shadow tokens below (colorShadowMedium3, colorShadowStrong, colorShadowDark2,
     * colorShadowDark3, colorTransparentWhite, colorTextOnDark2) reuse this RGB, 333F48, and
     * change only the alpha byte. colorTooltipBackground and colorIconTint forward to this token.
     */
    @get:JvmName("getColorDisabled") @JvmStatic val colorDisabled: Color = Color(0xFF333F48)
    /**
     * Alpha 0x52 = 82/255, about 32%. As with colorError, the literal fits an Int, hence toInt().
     */
    @get:JvmName("getColorShadowMedium3") @JvmStatic val colorShadowMedium3: Color = Color(0x52333F48.toInt())
    /**
     * Alpha 0x80 = 128/255, about 50%. The literal is above Int.MAX_VALUE, so it stays a Long and
     * takes the Color(Long) overload without toInt().
     */
    @get:JvmName("getColorShadowStrong") @JvmStatic val colorShadowStrong: Color = Color(0x80333F48)
    /**
     * Alpha 0x99 = 153/255, 60%.
     */
    @get:JvmName("getColorShadowDark2") @JvmStatic val colorShadowDark2: Color = Color(0x99333F48)
    /**
     * Alpha 0xCC = 204/255, 80%. colorTransparentWhite holds the same value.
     */
    @get:JvmName("getColorShadowDark3") @JvmStatic val colorShadowDark3: Color = Color(0xCC333F48)
    @get:JvmName("getColorShadowDark") @JvmStatic val colorShadowDark: Color = Color(0xFF576875)
    @get:JvmName("getColorSuccess") @JvmStatic val colorSuccess: Color = Color(0xFF9199A3)
    /**
     * colorTextSecondary and colorOutline reuse this RGB, DEE1EB, at lower alpha.
     */
    @get:JvmName("getColorInfo") @JvmStatic val colorInfo: Color = Color(0xFFDEE1EB)
    @get:JvmName("getColorShadowMedium2") @JvmStatic val colorShadowMedium2: Color = Color(0xFFF6F7FA)
    /**
     * colorDivider is initialized from this value, so editing this literal changes both.
     * Declaration order matters because object properties are initialized from top to bottom.
     */
    @get:JvmName("getColorDividerLight") @JvmStatic val colorDividerLight: Color = Color(0x80F6F7FA)
    // The sample screens' divider colour (lanritia/screen/BackgroundScreenSingletons.java): the light divider.
    @get:JvmName("getColorDivider") @JvmStatic val colorDivider: Color = colorDividerLight
    /**
     * Same value as colorShadowDark3: alpha 0xCC over RGB 333F48.
     */
    @get:JvmName("getColorTransparentWhite") @JvmStatic val colorTransparentWhite: Color = Color(0xCC333F48)
    /**
     * Alpha 0x66 (40%) over colorSuccess's RGB, 9199A3. colorWarning holds the same value.
     */
    @get:JvmName("getColorTextPrimary") @JvmStatic val colorTextPrimary: Color = Color(0x669199A3.toInt())
    /**
     * Alpha 0x0F = 15/255, about 6% opacity, the faintest of the 333F48 tokens.
     */
    @get:JvmName("getColorTextOnDark2") @JvmStatic val colorTextOnDark2: Color = Color(0x0F333F48.toInt())
    @get:JvmName("getColorWarning") @JvmStatic val colorWarning: Color = Color(0x669199A3.toInt())
    /**
     * Alpha 0x33 = 51/255, 20%, over colorInfo's RGB. The literal fits an Int, hence toInt().
     */
    @get:JvmName("getColorTextSecondary") @JvmStatic val colorTextSecondary: Color = Color(0x33DEE1EB.toInt())
    /**
     * Alpha 0x80 (about 50%) over the same RGB as colorInfo.
     */
    @get:JvmName("getColorOutline") @JvmStatic val colorOutline: Color = Color(0x80DEE1EB)
    /**
     * White at alpha 0x66 (40%). colorBorderDefault is white at 0xCC (80%), and colorPurpleLight
     * is white at 0xA3 (163/255, about 64%).
     */
    @get:JvmName("getColorBorderFocus") @JvmStatic val colorBorderFocus: Color = Color(0x66FFFFFF.toInt())
    @get:JvmName("getColorBorderDefault") @JvmStatic val colorBorderDefault: Color = Color(0xCCFFFFFF)
    /**
     * Same value as colorBackground: ARGB FFFFFFFF.
     */
    @get:JvmName("getColorWhite") @JvmStatic val colorWhite: Color = Color(0xFFFFFFFF)
    @get:JvmName("getColorMagentaPale") @JvmStatic val colorMagentaPale: Color = Color(0xFFFFFFCC)
    @get:JvmName("getColorPurpleLight") @JvmStatic val colorPurpleLight: Color = Color(0xA3FFFFFF)
    /**
     * Same value as colorSecondaryVariant.
     */
    @get:JvmName("getColorGrayLight") @JvmStatic val colorGrayLight: Color = Color(0xFFE6E1FC)
    /**
     * Read in the same 0xAARRGGBB layout as the rest, so the first byte, 0xDE (222/255, about
     * 87%), is the alpha and E1EBFF is the RGB.
     */
    @get:JvmName("getColorGrayMedium") @JvmStatic val colorGrayMedium: Color = Color(0xDEE1EBFF)
    @get:JvmName("getColorBackground") @JvmStatic val colorBackground: Color = Color(0xFFFFFFFF)
    /**
     * Same value as colorOnPrimary2.
     */
    @get:JvmName("getColorBackgroundAlt") @JvmStatic val colorBackgroundAlt: Color = Color(0xFFEEF3FF)
    @get:JvmName("getColorPinkLight") @JvmStatic val colorPinkLight: Color = Color(0xFFFF1F78)
    @get:JvmName("getColorRedLight") @JvmStatic val colorRedLight: Color = Color(0xFFFF0066)
    @get:JvmName("getColorPeachLight") @JvmStatic val colorPeachLight: Color = Color(0xFFFDEEF6)
    @get:JvmName("getColorLavender2") @JvmStatic val colorLavender2: Color = Color(0xFFF9B941)
    @get:JvmName("getColorTransparent2") @JvmStatic val colorTransparent2: Color = Color(0xFFFFE456)
    @get:JvmName("getColorOrangeLight") @JvmStatic val colorOrangeLight: Color = Color(0xFFF8A100)
    @get:JvmName("getColorYellowLight") @JvmStatic val colorYellowLight: Color = Color(0xFFF08C1A)
    @get:JvmName("getColorShadowSoft") @JvmStatic val colorShadowSoft: Color = Color(0xFF325CFF)
    /**
     * colorTextLink holds the same value, but they are separate vals.
     */
    @get:JvmName("getColorHighlight") @JvmStatic val colorHighlight: Color = Color(0xFF0087CD)
    @get:JvmName("getColorTextLink") @JvmStatic val colorTextLink: Color = Color(0xFF0087CD)
    @get:JvmName("getColorNullValue") @JvmStatic val colorNullValue: Color = Color(0xFF9E9E9E)
    @get:JvmName("getColorShadowMedium") @JvmStatic val colorShadowMedium: Color = Color(0xFF7AC0FF)
    @get:JvmName("getColorGreenDark") @JvmStatic val colorGreenDark: Color = Color(0xFF21BA72)
    @get:JvmName("getColorGreenMint") @JvmStatic val colorGreenMint: Color = Color(0xFF1E9334)
    @get:JvmName("getColorTealPale") @JvmStatic val colorTealPale: Color = Color(0xFF0C9C0C)
    @get:JvmName("getColorAquaLight") @JvmStatic val colorAquaLight: Color = Color(0xFF25AD4E)
    @get:JvmName("getColorTextOnDark") @JvmStatic val colorTextOnDark: Color = Color(0xFF44D370)
    @get:JvmName("getColorBlueSoft") @JvmStatic val colorBlueSoft: Color = Color(0xFF148F2B)
    @get:JvmName("getColorIndigoLight") @JvmStatic val colorIndigoLight: Color = Color(0xFF31C2A7)
    @get:JvmName("getColorIndigoPale") @JvmStatic val colorIndigoPale: Color = Color(0xFF50E3C2)
    @get:JvmName("getColorVioletLight") @JvmStatic val colorVioletLight: Color = Color(0xFFBBEACF)
    @get:JvmName("getColorDisabled2") @JvmStatic val colorDisabled2: Color = Color(0xFF039F9A)
    @get:JvmName("getColorPurplePale") @JvmStatic val colorPurplePale: Color = Color(0xFF177376)
    @get:JvmName("getColorMagentaPale2") @JvmStatic val colorMagentaPale2: Color = Color(0xFF78CABE)
    /**
     * Alpha 0x80 (about 50%) over colorVioletLight's RGB, BBEACF.
     */
    @get:JvmName("getColorLavender") @JvmStatic val colorLavender: Color = Color(0x80BBEACF)
    /**
     * Color(0) takes the Int overload. Every channel, alpha included, is zero, so the colour is
     * fully transparent.
     */
    @get:JvmName("getColorTransparent") @JvmStatic val colorTransparent: Color = Color(0)

    @JvmName("colorPrimaryValue") fun getColorPrimary(): Color = colorPrimary
    @JvmName("colorPrimaryVariantValue") fun getColorPrimaryVariant(): Color = colorPrimaryVariant
    @JvmName("colorSecondaryValue") fun getColorSecondary(): Color = colorSecondary
    @JvmName("colorSecondaryVariantValue") fun getColorSecondaryVariant(): Color = colorSecondaryVariant
    @JvmName("colorSurfaceVariantValue") fun getColorSurfaceVariant(): Color = colorSurfaceVariant
    @JvmName("colorSurfaceDimValue") fun getColorSurfaceDim(): Color = colorSurfaceDim
    @JvmName("colorErrorValue") fun getColorError(): Color = colorError
    @JvmName("colorOnPrimary2Value") fun getColorOnPrimary2(): Color = colorOnPrimary2
    @JvmName("colorOnSecondaryValue") fun getColorOnSecondary(): Color = colorOnSecondary
    @JvmName("colorOnPrimaryValue") fun getColorOnPrimary(): Color = colorOnPrimary
    @JvmName("colorOnBackgroundValue") fun getColorOnBackground(): Color = colorOnBackground
    @JvmName("colorDisabledValue") fun getColorDisabled(): Color = colorDisabled
    @JvmName("colorShadowMedium3Value") fun getColorShadowMedium3(): Color = colorShadowMedium3
    @JvmName("colorShadowStrongValue") fun getColorShadowStrong(): Color = colorShadowStrong
    @JvmName("colorShadowDark2Value") fun getColorShadowDark2(): Color = colorShadowDark2
    @JvmName("colorShadowDark3Value") fun getColorShadowDark3(): Color = colorShadowDark3
    @JvmName("colorShadowDarkValue") fun getColorShadowDark(): Color = colorShadowDark
    @JvmName("colorSuccessValue") fun getColorSuccess(): Color = colorSuccess
    @JvmName("colorInfoValue") fun getColorInfo(): Color = colorInfo
    @JvmName("colorShadowMedium2Value") fun getColorShadowMedium2(): Color = colorShadowMedium2
    @JvmName("colorDividerLightValue") fun getColorDividerLight(): Color = colorDividerLight
    @JvmName("colorTransparentWhiteValue") fun getColorTransparentWhite(): Color = colorTransparentWhite
    @JvmName("colorTextPrimaryValue") fun getColorTextPrimary(): Color = colorTextPrimary
    @JvmName("colorTextOnDark2Value") fun getColorTextOnDark2(): Color = colorTextOnDark2
    @JvmName("colorWarningValue") fun getColorWarning(): Color = colorWarning
    @JvmName("colorTextSecondaryValue") fun getColorTextSecondary(): Color = colorTextSecondary
    @JvmName("colorOutlineValue") fun getColorOutline(): Color = colorOutline
    @JvmName("colorBorderFocusValue") fun getColorBorderFocus(): Color = colorBorderFocus
    @JvmName("colorBorderDefaultValue") fun getColorBorderDefault(): Color = colorBorderDefault
    @JvmName("colorWhiteValue") fun getColorWhite(): Color = colorWhite
    @JvmName("colorMagentaPaleValue") fun getColorMagentaPale(): Color = colorMagentaPale
    @JvmName("colorPurpleLightValue") fun getColorPurpleLight(): Color = colorPurpleLight
    @JvmName("colorGrayLightValue") fun getColorGrayLight(): Color = colorGrayLight
    @JvmName("colorGrayMediumValue") fun getColorGrayMedium(): Color = colorGrayMedium
    @JvmName("colorBackgroundAltValue") fun getColorBackgroundAlt(): Color = colorBackgroundAlt
    @JvmName("colorPinkLightValue") fun getColorPinkLight(): Color = colorPinkLight
    @JvmName("colorRedLightValue") fun getColorRedLight(): Color = colorRedLight
    @JvmName("colorPeachLightValue") fun getColorPeachLight(): Color = colorPeachLight
    @JvmName("colorLavender2Value") fun getColorLavender2(): Color = colorLavender2
    @JvmName("colorTransparent2Value") fun getColorTransparent2(): Color = colorTransparent2
    @JvmName("colorOrangeLightValue") fun getColorOrangeLight(): Color = colorOrangeLight
    @JvmName("colorYellowLightValue") fun getColorYellowLight(): Color = colorYellowLight
    @JvmName("colorShadowSoftValue") fun getColorShadowSoft(): Color = colorShadowSoft
    @JvmName("colorHighlightValue") fun getColorHighlight(): Color = colorHighlight
    @JvmName("colorShadowMediumValue") fun getColorShadowMedium(): Color = colorShadowMedium
    @JvmName("colorGreenDarkValue") fun getColorGreenDark(): Color = colorGreenDark
    @JvmName("colorGreenMintValue") fun getColorGreenMint(): Color = colorGreenMint
    @JvmName("colorTealPaleValue") fun getColorTealPale(): Color = colorTealPale
    @JvmName("colorAquaLightValue") fun getColorAquaLight(): Color = colorAquaLight
    @JvmName("colorTextOnDarkValue") fun getColorTextOnDark(): Color = colorTextOnDark
    @JvmName("colorBlueSoftValue") fun getColorBlueSoft(): Color = colorBlueSoft
    @JvmName("colorIndigoLightValue") fun getColorIndigoLight(): Color = colorIndigoLight
    @JvmName("colorIndigoPaleValue") fun getColorIndigoPale(): Color = colorIndigoPale
    @JvmName("colorVioletLightValue") fun getColorVioletLight(): Color = colorVioletLight
    @JvmName("colorDisabled2Value") fun getColorDisabled2(): Color = colorDisabled2
    @JvmName("colorPurplePaleValue") fun getColorPurplePale(): Color = colorPurplePale
    @JvmName("colorMagentaPale2Value") fun getColorMagentaPale2(): Color = colorMagentaPale2
    @JvmName("colorLavenderValue") fun getColorLavender(): Color = colorLavender
    @JvmName("colorTransparentValue") fun getColorTransparent(): Color = colorTransparent
}

// Package-level forms of the same tokens, as the Kotlin callers import them (app.chat.pharmacist.colorWhite).
val colorPrimary: Color get() = ColorTokens.colorPrimary
/**
 * Each getter names ColorTokens explicitly, because an unqualified colorPrimaryVariant here would
 * resolve to this top-level property itself and recurse. The getters store nothing, so every read
 * goes through to the object. They compile into the file class ColorTokensKt, so their getColorX
 * names do not clash with the object's.
 */
val colorPrimaryVariant: Color get() = ColorTokens.colorPrimaryVariant
val colorSecondary: Color get() = ColorTokens.colorSecondary
val colorSecondaryVariant: Color get() = ColorTokens.colorSecondaryVariant
val colorSurfaceVariant: Color get() = ColorTokens.colorSurfaceVariant
val colorSurfaceDim: Color get() = ColorTokens.colorSurfaceDim
val colorError: Color get() = ColorTokens.colorError
val colorOnPrimary2: Color get() = ColorTokens.colorOnPrimary2
val colorOnSecondary: Color get() = ColorTokens.colorOnSecondary
val colorOnPrimary: Color get() = ColorTokens.colorOnPrimary
val colorOnBackground: Color get() = ColorTokens.colorOnBackground
/**
 * appTypography colours headings h1 to h5 through this property.
 */
val colorDisabled: Color get() = ColorTokens.colorDisabled
val colorShadowMedium3: Color get() = ColorTokens.colorShadowMedium3
val colorShadowStrong: Color get() = ColorTokens.colorShadowStrong
val colorShadowDark2: Color get() = ColorTokens.colorShadowDark2
val colorShadowDark3: Color get() = ColorTokens.colorShadowDark3
val colorShadowDark: Color get() = ColorTokens.colorShadowDark
/**
 * appTypography's h6 style takes this colour.
 */
val colorSuccess: Color get() = ColorTokens.colorSuccess
val colorInfo: Color get() = ColorTokens.colorInfo
val colorShadowMedium2: Color get() = ColorTokens.colorShadowMedium2
val colorDividerLight: Color get() = ColorTokens.colorDividerLight
val colorTransparentWhite: Color get() = ColorTokens.colorTransparentWhite
val colorTextPrimary: Color get() = ColorTokens.colorTextPrimary
val colorTextOnDark2: Color get() = ColorTokens.colorTextOnDark2
val colorWarning: Color get() = ColorTokens.colorWarning
val colorTextSecondary: Color get() = ColorTokens.colorTextSecondary
val colorOutline: Color get() = ColorTokens.colorOutline
val colorBorderFocus: Color get() = ColorTokens.colorBorderFocus
val colorBorderDefault: Color get() = ColorTokens.colorBorderDefault
val colorWhite: Color get() = ColorTokens.colorWhite
val colorMagentaPale: Color get() = ColorTokens.colorMagentaPale
val colorPurpleLight: Color get() = ColorTokens.colorPurpleLight
val colorGrayLight: Color get() = ColorTokens.colorGrayLight
val colorGrayMedium: Color get() = ColorTokens.colorGrayMedium
val colorBackgroundAlt: Color get() = ColorTokens.colorBackgroundAlt
val colorPinkLight: Color get() = ColorTokens.colorPinkLight
/** The accent border of a secondary button (the offer buy button's notify state). */
val colorBorderAccent: Color get() = ColorTokens.colorSecondary
/** The tint of the favourite heart. */
val colorFavorite: Color get() = ColorTokens.colorPinkLight
/** The container of a tooltip, the same dark as the design system's tooltips. */
val colorTooltipBackground: Color get() = ColorTokens.colorDisabled
/** The tint of plain icons on light backgrounds (the amount button's minus and plus), the dark text colour. */
val colorIconTint: Color get() = ColorTokens.colorDisabled
val colorRedLight: Color get() = ColorTokens.colorRedLight
val colorPeachLight: Color get() = ColorTokens.colorPeachLight
val colorLavender2: Color get() = ColorTokens.colorLavender2
val colorTransparent2: Color get() = ColorTokens.colorTransparent2
val colorOrangeLight: Color get() = ColorTokens.colorOrangeLight
val colorYellowLight: Color get() = ColorTokens.colorYellowLight
val colorShadowSoft: Color get() = ColorTokens.colorShadowSoft
val colorHighlight: Color get() = ColorTokens.colorHighlight
val colorShadowMedium: Color get() = ColorTokens.colorShadowMedium
val colorGreenDark: Color get() = ColorTokens.colorGreenDark
val colorGreenMint: Color get() = ColorTokens.colorGreenMint
val colorTealPale: Color get() = ColorTokens.colorTealPale
val colorAquaLight: Color get() = ColorTokens.colorAquaLight
val colorTextOnDark: Color get() = ColorTokens.colorTextOnDark
val colorBlueSoft: Color get() = ColorTokens.colorBlueSoft
val colorIndigoLight: Color get() = ColorTokens.colorIndigoLight
val colorIndigoPale: Color get() = ColorTokens.colorIndigoPale
val colorVioletLight: Color get() = ColorTokens.colorVioletLight
val colorDisabled2: Color get() = ColorTokens.colorDisabled2
val colorPurplePale: Color get() = ColorTokens.colorPurplePale
val colorMagentaPale2: Color get() = ColorTokens.colorMagentaPale2
val colorLavender: Color get() = ColorTokens.colorLavender
val colorTransparent: Color get() = ColorTokens.colorTransparent
@JvmName("colorDisabledOf") fun getColorDisabled(): Color = ColorTokens.colorDisabled
@JvmName("colorInfoOf") fun getColorInfo(): Color = ColorTokens.colorInfo
@JvmName("colorSecondaryOf") fun getColorSecondary(): Color = ColorTokens.colorSecondary
@JvmName("colorShadowDarkOf") fun getColorShadowDark(): Color = ColorTokens.colorShadowDark
@JvmName("colorWhiteOf") fun getColorWhite(): Color = ColorTokens.colorWhite

// The chat-with-pharmacist banner (ChatWithPharmacistKt): its mint gradient, dark text and white button text.
val GradientStartColor: Color = Color(0xFFE0F7F4)
/**
 * Unlike the token forwarders, these gradient vals are stored once, when the file class is
 * initialized, and depend on no ColorTokens value.
 */
val GradientMiddleColor: Color = Color(0xFFC8EFEA)
val GradientEndColor: Color = Color(0xFFB2E6DF)
val PrimaryTextColor: Color = Color(0xFF1F1F1F)
/**
 * This is a getter, not a stored value, so it always follows ColorTokens.colorWhite.
 */
val ButtonTextColor: Color get() = ColorTokens.colorWhite
