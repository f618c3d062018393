/*
 * Defines the color sets a button can take, each a subclass of one base that holds background,
 * content and text colors for the normal, pressed and disabled states. Pressed colors fall back to
 * the normal ones unless a subclass passes its own. The companion builds a set from a name, and
 * AppButton reads these fields on every press change.
 */
package app.ui2

import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/**
 * Because the pressed parameters default to their normal values, a subclass that omits one shows
 * no change for that part when pressed.
 */
abstract class ButtonColors(
    open val backgroundColor: Color,
    open val backgroundPressedColor: Color = backgroundColor,
    open val contentColor: Color,
    open val contentPressedColor: Color = contentColor,
    open val disabledBackgroundColor: Color,
    open val disabledContentColor: Color,
    open val textColor: Color,
    open val pressedTextColor: Color = textColor,
) {

    companion object FACTORY {

        /** The outlined color set, as callers ask for it by name. */
        fun SecondaryColors(): Secondary = Secondary()

        /** The filled color set (the cart's address block asks for it by this name): Primary. */
        fun Filled(): Primary = Primary()

        /**
         * Compares the upper-cased input with each class's upper-cased simple name, so case is
         * ignored: "ghost" becomes "GHOST" and yields Ghost(). A name matching none, such as
         * "filled", gives Primary(). Tertiary returns its single shared object, and the rest
         * return new instances with default colors.
         */
        fun fromType(type: String) : ButtonColors{
            return try {
                when(type.uppercase()) {
                    Primary::class.simpleName?.uppercase() -> {
                        Primary()
                    }
                    Secondary::class.simpleName?.uppercase() -> {
                        Secondary()
                    }
                    Ghost::class.simpleName?.uppercase() -> {
                        Ghost()
                    }
                    Tertiary::class.simpleName?.uppercase() -> {
                        Tertiary
                    }
                    else -> {
                        Primary()}
                }
            }catch (e : IllegalArgumentException){
                Primary()
            }
        }
    }

    /**
     * Only the three backgrounds can be overridden; content and text stay white when pressed, so a
     * press changes just the background.
     */
    data class Primary(
        override val backgroundColor: Color = ColorTokens.colorSecondary,
        override val backgroundPressedColor: Color = ColorTokens.colorPrimaryVariant,
        override val disabledBackgroundColor: Color = ColorTokens.colorShadowMedium2
    ): ButtonColors(
        backgroundColor = backgroundColor,
        backgroundPressedColor = backgroundPressedColor,
        contentColor = ColorTokens.colorWhite,
        disabledBackgroundColor = disabledBackgroundColor,
        disabledContentColor = ColorTokens.colorWhite,
        textColor = ColorTokens.colorWhite,
    )

    /**
     * A single object, so its colors cannot be set per call; on press the background and text
     * change, but content stays colorDisabled because no contentPressedColor is passed.
     */
    data object Tertiary: ButtonColors(
        backgroundColor = ColorTokens.colorInfo,
        backgroundPressedColor = ColorTokens.colorShadowMedium2,
        contentColor = ColorTokens.colorDisabled,
        disabledBackgroundColor = ColorTokens.colorDividerLight,
        disabledContentColor = ColorTokens.colorShadowStrong,
        textColor = ColorTokens.colorDisabled,
        pressedTextColor = ColorTokens.colorInfo,
    )

    /**
     * White background in every enabled state; the two border colors are read only for this type,
     * which AppButton draws with a 1 dp border.
     */
    data class Secondary(
        override val contentColor: Color = ColorTokens.colorPrimaryVariant,
        override val contentPressedColor: Color = ColorTokens.colorSecondary,
        override val disabledContentColor: Color = ColorTokens.colorError,
        override val textColor: Color = ColorTokens.colorSecondary,
        override val pressedTextColor: Color = ColorTokens.colorPrimaryVariant,
        val borderStrokeColor: Color = ColorTokens.colorSecondary,
        val pressedBorderStrokeColor: Color = ColorTokens.colorPrimaryVariant,
    ): ButtonColors(
        backgroundColor = ColorTokens.colorWhite,
        contentColor = contentColor,
        contentPressedColor = contentPressedColor,
        disabledBackgroundColor = ColorTokens.colorBorderFocus,
        disabledContentColor = disabledContentColor,
        textColor = textColor,
        pressedTextColor = pressedTextColor,
    )

    /**
     * Transparent background in all states, pressed included, and no border.
     */
    data class Ghost(
        override val contentColor: Color = ColorTokens.colorPrimaryVariant,
        override val contentPressedColor: Color = ColorTokens.colorSecondary,
        override val disabledContentColor: Color = ColorTokens.colorError,
        override val textColor: Color = ColorTokens.colorSecondary,
        override val pressedTextColor: Color = ColorTokens.colorPrimaryVariant,
    ): ButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = contentColor,
        contentPressedColor = contentPressedColor,
        disabledBackgroundColor = Color.Transparent,
        disabledContentColor = disabledContentColor,
        textColor = textColor,
        pressedTextColor = pressedTextColor,
    )

}
