/*
 * Draws a text button on top of AppButton. Its label shows the pressed-text color while the button
 * is held and the normal text color otherwise.
 */
package button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.ui2.AppButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize

@Composable
fun AppTextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ButtonSize = ButtonSize.L,
    colors: ButtonColors = ButtonColors.Primary(),
    onClick: () -> Unit
) {
    // The source is remembered so the same one survives recomposition. It is handed to AppButton
    // below, so presses on the button feed the isPressed state read here.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()

    AppButton(
        modifier = modifier,
        onClick = onClick,
        size = size,
        colors = colors,
        enabled = enabled,
        interactionSource = interactionSource,
    ) {
        Text(
            text = text,
            style = Typography.bodyMedium,
            color = if (isPressed.value) colors.pressedTextColor else colors.textColor,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp)
        )
    }

}
