/*
 * Renders a labeled button whose icon and text change colour while the button is pressed.
 * ButtonWithIcon creates one interaction source, hands it to AppButton and reads its pressed state
 * from it. It then passes that flag, with the pressed and normal text colours, to ButtonContent.
 * ButtonContent places one icon slot before the label and one after it, and LeftIcon and RightIcon
 * each check iconPosition against a different value.
 */
package button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose.showIf
import app.ui.compose.spToDp
import app.ui2.AppButton
import app.ui2.ButtonColors as AppButtonColors
import app.ui2.ButtonSize
import app.resources2.DrawableIds
import app.chat.pharmacist.Typography as AppTypography

@Composable
fun ButtonWithIcon(
    buttonText: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Int = DrawableIds.defaultButtonIcon,
    iconPosition: ButtonIconPosition = ButtonIconPosition.LEFT,
    size: ButtonSize = ButtonSize.L,
    colors: AppButtonColors = AppButtonColors.Primary(),
    onClick: () -> Unit
) {
    // remember keeps the same source across recompositions; a fresh source on each recomposition
    // would drop a press in progress and reset isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    // True while a press interaction emitted into this source is ongoing; sharing the source with
    // AppButton is what ties the content colours to that button's presses.
    val isPressed by interactionSource.collectIsPressedAsState()

    AppButton(
        onClick = onClick,
        interactionSource = interactionSource,
        modifier = modifier,
        enabled = enabled,
        size = size,
        colors = colors,
    ) {
        ButtonContent(
            position = iconPosition,
            pressedColor = colors.pressedTextColor,
            normalColor = colors.textColor,
            text = buttonText,
            icon = icon,
            isPressed = isPressed
        )
    }
}

@Composable
private fun RowScope.ButtonContent(
    position: ButtonIconPosition,
    pressedColor: Color,
    normalColor: Color,
    text: String,
    icon: Int,
    isPressed: Boolean
) {
    LeftIcon(position, icon, pressedColor, normalColor, isPressed)
    // The text and both icons choose pressedColor or normalColor from the same isPressed flag, so
    // they switch colour together.
    Text(
        text = text,
        color = if (isPressed) pressedColor else normalColor,
        style = AppTypography.buttonText,
        modifier = Modifier.padding(horizontal = spToDp(16))
    )
    RightIcon(position, icon, pressedColor, normalColor, isPressed)
}

@Composable
private fun LeftIcon(
    position: ButtonIconPosition,
    icon: Int,
    pressedColor: Color,
    normalColor: Color,
    isPressed: Boolean
) {
    // Checked against LEFT here and against RIGHT in RightIcon, so a single position value matches
    // at most one of the two slots.
    showIf(position == ButtonIconPosition.LEFT) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (isPressed) pressedColor else normalColor
        )
    }
}

@Composable
private fun RightIcon(
    position: ButtonIconPosition,
    icon: Int,
    pressedColor: Color,
    normalColor: Color,
    isPressed: Boolean
) {
    showIf(position == ButtonIconPosition.RIGHT) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (isPressed) pressedColor else normalColor
        )
    }
}
