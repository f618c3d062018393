/*
 * Builds the app's full-width, pill-shaped buttons from a ButtonColors set and a ButtonSize.
 * AppButton watches the press state of its interaction source and swaps in the pressed colors on
 * each change. It draws a bordered TextButton for Secondary and a plain Button for every other
 * set. SecondaryButton wraps AppButton with a text label and shares one interaction source with
 * it, so the label color follows the same presses.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography

/**
 * It is starter function to build button with all params that we need
 *
 * @param    [interactionSource] This is [Button] state that can be use outside of [Button]
 * @param   [enabled] This is [Button] parameter that are gave to block button
 *
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable fun AppButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    size: ButtonSize = ButtonSize.L,
    colors: ButtonColors = ButtonColors.Primary(),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
){

    // This is true only while the same source passed to the button reports a press, and any change
    // recomposes the function with the other colors.
    val isPressed by interactionSource.collectIsPressedAsState()

    // The pressed or normal colors are chosen here, before the call, because the library colors
    // only tell enabled from disabled.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = if (isPressed)
            colors.backgroundPressedColor
        else
            colors.backgroundColor,
        contentColor = if (isPressed)
            colors.contentPressedColor
        else
            colors.contentColor,
        disabledBackgroundColor = colors.disabledBackgroundColor,
        disabledContentColor = colors.disabledContentColor,
    )

    val shape = CircleShape

    // Only vertical padding is set, from 5 dp for S to 15 dp for XL; the width comes from the
    // modifier.
    val contentPadding = when(size) {
        ButtonSize.S -> 5.dp
        ButtonSize.M -> 9.dp
        ButtonSize.L -> 13.dp
        ButtonSize.XL -> 15.dp
    }

    val paddingValues = PaddingValues(
        vertical = contentPadding
    )

    // The fill-width step is added after the caller's modifier, so every button spans the width it
    // is given.
    val size = modifier
        .fillMaxWidth()

    // Ripple is turned off for these buttons
    CompositionLocalProvider(LocalRippleConfiguration provides null) {

        // The smart cast to Secondary gives access to the border colors used below.
        if (colors is ButtonColors.Secondary) {

            val borderWidth = 1.dp

            TextButton(
                onClick = onClick,
                modifier = size,
                enabled = enabled,
                interactionSource = interactionSource,
                elevation = null,
                shape = shape,
                border = BorderStroke(
                    borderWidth,
                    if (isPressed) colors.pressedBorderStrokeColor else colors.borderStrokeColor
                ),
                colors = buttonColors,
                contentPadding = paddingValues,
                content = content,
            )
        } else {
            Button(
                onClick = onClick,
                modifier = size,
                enabled = enabled,
                interactionSource = interactionSource,
                elevation = null,
                shape = shape,
                colors = buttonColors,
                contentPadding = paddingValues,
                content = content,
            )
        }
    }
}

/** An [AppButton] with the one line [text], in the outlined [ButtonColors.Secondary] colors unless told otherwise. */
@Composable fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.L,
    colors: ButtonColors = ButtonColors.Secondary(),
    onClick: () -> Unit,
) {
    // This source is created here and handed to AppButton, so the press state read for the text
    // color matches the press state behind the background.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    AppButton(modifier = modifier, interactionSource = interactionSource, size = size, colors = colors, onClick = onClick) {
        Text(text = text, style = Typography.buttonText, color = if (isPressed) colors.pressedTextColor else colors.textColor)
    }
}
