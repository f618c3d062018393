/*
 * Accumulates SpanStyle attributes in mutable fields and builds a SpanStyle from them on demand.
 * Each attribute starts as Unspecified or null, and the setters overwrite one field at a time.
 * fontFamily and localeList have no setter, so only the constructor can set them. toTextStyle
 * copies the current fields into a new SpanStyle, so a builder can be changed and used again after
 * a build.
 */
package app.text3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

/**
 * Unspecified colors and text units mean the attribute is unset, so SpanStyle.merge keeps the
 * other style's value for it.
 */
internal class TextStyleBuilder(
    private var color: Color = Color.Companion.Unspecified,
    private var fontSize: TextUnit = TextUnit.Companion.Unspecified,
    private var fontWeight: FontWeight? = null,
    private var fontStyle: FontStyle? = null,
    private var fontSynthesis: FontSynthesis? = null,
    private var fontFamily: FontFamily? = null,
    private var fontFeatureSettings: String? = null,
    private var letterSpacing: TextUnit = TextUnit.Companion.Unspecified,
    private var baselineShift: BaselineShift? = null,
    private var textGeometricTransform: TextGeometricTransform? = null,
    private var localeList: LocaleList? = null,
    private var background: Color = Color.Companion.Unspecified,
    private var textDecoration: TextDecoration? = null,
    private var shadow: Shadow? = null
) {

    /**
     * Setters take non-null values, so a nullable attribute cannot be cleared back to null once it
     * has been set.
     */
    fun setBackground(value: Color) {
        background = value
    }

    fun setBaselineShift(value: BaselineShift) {
        baselineShift = value
    }

    fun setColor(value: Color) {
        color = value
    }

    /**
     * The settings string is stored exactly as given and is not checked here.
     */
    fun setFontFeatureSettings(value: String) {
        fontFeatureSettings = value
    }

    /**
     * The TextUnit may be in sp or em; it is stored as given and only read when toTextStyle runs.
     */
    fun setFontSize(value: TextUnit) {
        fontSize = value
    }

    fun setFontStyle(value: FontStyle) {
        fontStyle = value
    }

    fun setFontSynthesis(value: FontSynthesis) {
        fontSynthesis = value
    }

    fun setFontWeight(value: FontWeight) {
        fontWeight = value
    }

    fun setLetterSpacing(value: TextUnit) {
        letterSpacing = value
    }

    fun setShadow(value: Shadow) {
        shadow = value
    }

    fun setTextDecoration(value: TextDecoration) {
        textDecoration = value
    }

    fun setTextGeometricTransform(value: TextGeometricTransform) {
        textGeometricTransform = value
    }

    /**
     * Each call builds a new SpanStyle from the current fields; for example, setColor(Color.Red)
     * followed by this call gives color Red with every other attribute Unspecified or null.
     */
    fun toTextStyle(): SpanStyle {
        return SpanStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontSynthesis = fontSynthesis,
            fontFamily = fontFamily,
            fontFeatureSettings = fontFeatureSettings,
            letterSpacing = letterSpacing,
            baselineShift = baselineShift,
            textGeometricTransform = textGeometricTransform,
            localeList = localeList,
            background = background,
            textDecoration = textDecoration,
            shadow = shadow
        )
    }
}
