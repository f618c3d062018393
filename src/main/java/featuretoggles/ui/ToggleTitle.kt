/*
 * Draws a row with a label and a checkbox that both report the wanted new checked value through
 * click. The row never changes checkBoxState itself, so the caller must update that state for the
 * box to flip.
 */
package featuretoggles.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringRes

@Composable
fun ToggleTitle(
    checkBoxState: State<Boolean>,
    click: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight makes the label take all the width the checkbox leaves; a tap sends the inverse
        // of the current value, e.g. true while unchecked.
        Text(
            text = stringResource(StringRes.toggleTitleLabel),
            modifier = Modifier
                .weight(1f)
                .clickable { click.invoke(!checkBoxState.value) },
        )
        // Forwards the value the checkbox asks for, the same one a label tap would send.
        Checkbox(
            checked = checkBoxState.value,
            onCheckedChange = { value -> click.invoke(value) },
        )
    }
}
