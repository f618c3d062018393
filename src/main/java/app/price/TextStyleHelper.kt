/*
 * Maps a Material Typography to the style of a screen role through static functions that Java
 * reaches without the object instance. Many names share one style, and each function is written
 * out separately, so changing one mapping leaves its synonyms as they were. The Typography2
 * overloads unwrap the holder's typography and reuse these mappings.
 */
package app.price

import app.chat.pharmacist.Typography2

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/**
 * The text styles the screens read from the app's Typography (Typography2.typography), in the call
 * form `TextStyleHelper.titleStyle(typography)`: titles are h5, subtitles the 12sp body (as in
 * TypographyStyles), body texts body1, secondary and caption texts caption, labels h6.
 */
object TextStyleHelper {
    /**
     * Both titleStyle and title read the Typography.titleStyle extension, so changing that
     * extension changes both at once.
     */
    @JvmStatic fun titleStyle(typography: Typography): TextStyle = typography.titleStyle
    @JvmStatic fun title(typography: Typography): TextStyle = typography.titleStyle
    /**
     * Returns h4, one step larger in the material scale than the h5 that the title functions
     * return.
     */
    @JvmStatic fun headlineStyle(typography: Typography): TextStyle = typography.h4
    /**
     * Returns body1 copied at 12sp with a 16sp line height, normal weight and zero letter spacing.
     * Every other body1 setting, such as font family and colour, carries over unchanged.
     */
    @JvmStatic fun subtitleStyle(typography: Typography): TextStyle = typography.subtitleStyle
    @JvmStatic fun subtitle(typography: Typography): TextStyle = typography.subtitleStyle
    /**
     * Returns the same 12sp subtitle style, not body1.
     */
    @JvmStatic fun body6Regular(typography: Typography): TextStyle = typography.subtitleStyle
    @JvmStatic fun bodyStyle(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun getRegularStyle(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun getAccentStyle(typography: Typography): TextStyle = typography.subtitle1
    @JvmStatic fun getSubtitleStyle(typography: Typography): TextStyle = typography.subtitleStyle
    @JvmStatic fun toTextStyle(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun primaryStyle(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun textStyle(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun textStyleOf(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun textStyleFor(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun style(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun regular(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun regularText(typography: Typography): TextStyle = typography.body1
    /**
     * Returns body1, not an unstyled TextStyle.
     */
    @JvmStatic fun emptyStyle(typography: Typography): TextStyle = typography.body1
    @JvmStatic fun captionStyle(typography: Typography): TextStyle = typography.caption
    @JvmStatic fun caption(typography: Typography): TextStyle = typography.caption
    @JvmStatic fun secondaryStyle(typography: Typography): TextStyle = typography.caption
    @JvmStatic fun toLabelStyle(typography: Typography): TextStyle = typography.h6
    @JvmStatic fun label(typography: Typography): TextStyle = typography.h6
    @JvmStatic fun actionStyle(typography: Typography): TextStyle = typography.button

    // The same styles asked of the app's typography holder.
    fun headlineStyle(typography: Typography2): TextStyle = headlineStyle(typography.typography)
    /**
     * Overload resolution picks this function for a Typography2 argument. It reads the holder's
     * typography and reuses the body1 mapping.
     */
    fun bodyStyle(typography: Typography2): TextStyle = bodyStyle(typography.typography)
    fun captionStyle(typography: Typography2): TextStyle = captionStyle(typography.typography)
}
