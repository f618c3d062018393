/*
 * Shows an alert only while the city status is Failed, offering a retry or manual selection
 * through onAction. A local dismissed flag hides the dialog after any click or dismissal until the
 * status changes.
 */
package ru.sylalio.lanmenix.delivery.selectcity

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.selectcity.SelectCityAction
import app.selectcity.SelectCityScreenState
import app.selectcity.SelectCityStatus
import ru.sylalio.lanmenix.R

/** When the city could not be defined: try again or choose the address on the map. Opened for a result, a tap outside closes it. */
@Composable
fun SelectCityDialogs(
    state: State<SelectCityScreenState>,
    isOpenForResult: Boolean,
    onAction: (SelectCityAction) -> Unit,
) {
    val status = state.value.status
    // The flag is keyed on status, so a new status resets it; after a Retry, a later Failed shows
    // the dialog again.
    var dismissed by remember(status) { mutableStateOf(false) }
    // In both cases the function returns before the dialog is composed, which removes it.
    if (status != SelectCityStatus.Failed || dismissed) return
    // With isOpenForResult false, a tap outside does nothing, but Back still calls
    // onDismissRequest, since only dismissOnClickOutside is turned off.
    AlertDialog(
        onDismissRequest = { dismissed = true },
        properties = DialogProperties(dismissOnClickOutside = isOpenForResult),
        title = { Text(stringResource(R.string.select_city_location_error_title)) },
        text = { Text(stringResource(R.string.select_city_location_error_message)) },
        confirmButton = {
            TextButton(onClick = { dismissed = true; onAction(SelectCityAction.Retry) }) {
                Text(stringResource(R.string.select_city_retry))
            }
        },
        dismissButton = {
            TextButton(onClick = { dismissed = true; onAction(SelectCityAction.SelectManually) }) {
                Text(stringResource(R.string.select_city_select_manually))
            }
        },
    )
}
