/*
 * Holds a fixed set of Compose text styles on a singleton, plus a name lookup backed by a token
 * map. Every style uses the textStyles font family and differs only in size, weight and line
 * height. The values are built once, when the object is first used, while micro2 and defaultStyle
 * are getters that return other properties. findStyle asks getStyles for the map on each call and
 * uses caption when the lookup gives null.
 */
package app.chat.pharmacist

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.designsystem.typography.TypographyTokens

object Typography {

    /**
     * From displayLarge through titleLarge, the line height is 1.25 times the font size, for
     * example 72sp to 90sp and 24sp to 30sp. titleMedium and titleSmall are a little looser, at
     * 22sp to 28sp and 20sp to 26sp.
     */
    val displayLarge = TextStyle(
        fontSize = 72.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 90.sp
    )

    val displayMedium = TextStyle(
        fontSize = 64.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 80.sp
    )

    val displaySmall = TextStyle(
        fontSize = 56.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 70.sp
    )

    val headlineLarge = TextStyle(
        fontSize = 48.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 60.sp
    )

    val headlineMedium = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 50.sp
    )

    val headlineSmall = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 40.sp
    )

    val titleLarge = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 30.sp
    )

    val titleMedium = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 28.sp
    )

    val titleSmall = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 26.sp
    )

    val bodyLarge = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 24.sp
    )

    val bodyMedium = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 20.sp
    )

    /**
     * This style matches bodyMedium in size and line height and differs only in its Normal weight,
     * so the Strong suffix here means a lighter weight, not a heavier one.
     */
    val bodyMediumStrong = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = textStyles,
        lineHeight = 20.sp
    )

    val labelLarge = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 18.sp
    )

    val labelMedium = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 16.sp
    )

    /**
     * Although named after a headline, this is 16sp, far below headlineMedium's 40sp.
     */
    val headlineMediumStrong = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = textStyles,
        lineHeight = 22.sp
    )

    /**
     * Its size, weight and line height are the same as buttonText's.
     */
    val titleLargeStrong = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 22.sp
    )

    val labelLargeStrong = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = textStyles,
        lineHeight = 20.sp
    )

    /**
     * Despite the name this is 14sp, smaller than bodyLarge's 18sp, and it uses the same SemiBold
     * weight as the regular styles, not the Normal weight most other Strong styles use.
     */
    val bodyLargeStrong = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 20.sp
    )

    val captionStrong = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = textStyles,
        lineHeight = 18.sp
    )

    val overlineStrong = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = textStyles,
        lineHeight = 18.sp
    )

    /**
     * priceLarge has the same values as bodyLarge, and priceSmall differs from it only in its
     * Normal weight.
     */
    val priceLarge = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 24.sp
    )

    val priceSmall = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = textStyles,
        lineHeight = 24.sp
    )

    val buttonText = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 22.sp
    )

    val caption = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 20.sp
    )

    val footnote = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 18.sp
    )

    /** Regular 12sp body text, e.g. a tooltip's text. */
    val bodySmall = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = textStyles,
        lineHeight = 16.sp
    )

    /**
     * The line height equals the 8sp font size, so there is no extra leading. microStrong differs
     * from this style only in weight.
     */
    val micro = TextStyle(
        fontSize = 8.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = textStyles,
        lineHeight = 8.sp
    )

    /** The 8sp semibold token (paragraph8Semibold): the micro style. */
    val micro2 get() = micro

    val microStrong = TextStyle(
        fontSize = 8.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = textStyles,
        lineHeight = 8.sp
    )

    fun getStyles(): Map<String, TextStyle> {
        // The cast checks only that the object is a Map. Because of generic type erasure, each
        // value is checked as a TextStyle only when a caller uses it. Nothing is cached here, so
        // each call reads the token map again.
        return TypographyTokens.INSTANCE.typographyStyles as Map<String, TextStyle>
    }

    // Unknown style names fall back to caption
    fun findStyle(styleName: String): TextStyle {
        // The lookup also gives null when a name is mapped to a null value. For example,
        // findStyle("x") with no usable entry returns caption, which is 14sp SemiBold with a 20sp
        // line height.
        return getStyles()[styleName] ?: caption
    }

    // The sample screens' default text style (lanritia/screen/DividerScreenKt.java).
    val defaultStyle: TextStyle get() = bodyMedium
}
