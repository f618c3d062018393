/*
 * Draws a radio button as an icon inside an IconToggleButton, picking one of six drawables from
 * the checked, enabled, failed and pressed states. The pressed state comes from an interaction
 * source shared with the toggle button, and taps go straight to onCheckedChange.
 */
package designsystem.radiobutton

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import designsystem.R

@Suppress("LongParameterList")
@Composable
fun LanmenixRadioButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "Опция выбора",
    enabled: Boolean = true,
    failed: Boolean = false,
) {
    // Passing this same remembered source to the toggle button below is what makes isPressed
    // follow real touches.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Branch order sets priority: checked and disabled beats failed, failed beats disabled and
    // pressed, and pressed beats checked. For example, a checked, enabled button shows the pressed
    // icon while it is held.
    val icon = when {
        checked && !enabled -> R.drawable.ic_radio_checked_disabled
        failed -> R.drawable.ic_radio_error
        !enabled -> R.drawable.ic_radio_disabled
        isPressed -> R.drawable.ic_radio_pressed
        checked -> R.drawable.ic_radio_checked
        else -> R.drawable.ic_radio_unchecked
    }
    IconToggleButton(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
    ) {
        // label becomes the accessibility description, and every icon keeps its own colors.
        Icon(
            painter = painterResource(icon),
            contentDescription = label,
            modifier = Modifier.fillMaxHeight(),
            tint = Color.Unspecified,
        )
    }
}
