/*
 * Draws switch, radio and checkbox controls in the state named by a string label. An exact
 * "Active" label gives a checked control, and "Disabled" gives a disabled one. Each public lambda
 * only calls a private composable, and the change callbacks do nothing, so the controls show a
 * fixed state.
 */
package lanritia.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.chat.pharmacist.ColorTokens
import app.designsystem.checkbox.LanmenixCheckbox
import ui.switcher.LanmenixSwitcher

val switchContent: @Composable (String) -> Unit =
    { switchItem(it) }

val radioContent: @Composable (String) -> Unit =
    { radioItem(it) }

val checkboxContent: @Composable (String) -> Unit =
    { checkboxItem(it) }

val switchPreviewContent: @Composable () -> Unit =
    { switchPreview() }

@Composable
private fun checkboxItem(type: String) {
    // Any label other than "Active" draws an unchecked box, and only "Disabled" turns it off.
    LanmenixCheckbox(
        checked = type == "Active",
        onCheckedChange = ::onCheckboxChangeNoOp,
        modifier = Modifier.size(Dp(24f)),
        enabled = type != "Disabled"
    )
}

private fun onCheckboxChangeNoOp(checked: Boolean) = Unit

@Composable
private fun switchItem(type: String) {
    LanmenixSwitcher(
        checked = type == "Active",
        onCheckedChange = ::onSwitchChangeNoOp,
        enabled = type != "Disabled"
    )
}

private fun onSwitchChangeNoOp(checked: Boolean) = Unit

@Composable
private fun radioItem(type: String) {
    // Radio states reuse the checkbox with a null callback. "Active disabled" is both checked and
    // disabled, and "Error" inverts the border.
    LanmenixCheckbox(
        checked = type == "Active" || type == "Active disabled",
        onCheckedChange = null,
        modifier = Modifier.size(Dp(24f)),
        enabled = type != "Disabled" && type != "Active disabled",
        invertBorder = type == "Error"
    )
}

@Composable
private fun switchPreview() {
    // Always checked (it stands in the "Active" row, under "Sber"), to preview the custom checked
    // track colour beside the default checked look.
    LanmenixSwitcher(
        checked = true,
        onCheckedChange = ::onPreviewChangeNoOp,
        modifier = Modifier.padding(start = Dp(28f)),
        checkedTrackColor = ColorTokens.colorTealPale
    )
}

private fun onPreviewChangeNoOp(checked: Boolean) = Unit
