/*
 * Shares one interaction source between AppButton and its label, so the label's colour follows the
 * button's pressed state. The text is the only content passed into the button's slot.
 */
package app.ui2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.chat.pharmacist.Typography

/** The app's one-line text button: an [AppButton] with [text], in the [ButtonColors.Primary] colors unless told otherwise. */
@Composable fun CellInfoBase(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ButtonSize = ButtonSize.L,
    colors: ButtonColors = ButtonColors.Primary(),
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition; a new one on each pass would lose
    // track of an ongoing press.
    val interactionSource = remember { MutableInteractionSource() }
    // Recomposes this function when a press starts or ends.
    val isPressed by interactionSource.collectIsPressedAsState()
    AppButton(modifier = modifier, interactionSource = interactionSource, enabled = enabled, size = size, colors = colors, onClick = onClick) {
        // While pressed the label takes colors.pressedTextColor, otherwise colors.textColor.
        Text(text = text, style = Typography.buttonText, color = if (isPressed) colors.pressedTextColor else colors.textColor)
    }
}
