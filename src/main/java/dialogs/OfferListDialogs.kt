package dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.navigation.tab.TabRouter
import resources.R

/*
 * The product list's dialogs (BaseOffersListScreen): the electronic-prescription notice, the push-notification
 * switch, a plain message and the empty-result notice of a list opened by a link.
 */

data class SwitchDialogState(val isVisible: Boolean = false, val onResult: (Boolean) -> Unit = {})

data class EmptyResultState(val isVisible: Boolean = false, val message: String = "")

/** The notice on a product sold by electronic prescription. */
@Composable
fun InfoDialog(isVisible: Boolean, onDismiss: () -> Unit) {
    if (!isVisible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.offers_er_dialog_title)) },
        text = { Text(stringResource(R.string.offers_er_dialog_message)) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.offers_dialog_ok)) } },
    )
}

/** Asks to switch notifications on; closing it hands the switch's position to the state's onResult once. */
@Composable
fun SwitchDialog(state: SwitchDialogState) {
    var isOpen by remember(state) { mutableStateOf(state.isVisible) }
    var isChecked by remember(state) { mutableStateOf(true) }
    if (!isOpen) return
    val close = { isOpen = false; state.onResult(isChecked) }
    AlertDialog(
        onDismissRequest = close,
        text = {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.offers_push_dialog_message), Modifier.weight(1f))
                Switch(checked = isChecked, onCheckedChange = { isChecked = it })
            }
        },
        title = { Text(stringResource(R.string.offers_push_dialog_switch)) },
        confirmButton = { TextButton(onClick = close) { Text(stringResource(R.string.offers_dialog_ok)) } },
    )
}

@Composable
fun MessageDialog(isVisible: Boolean, title: String, message: String, button: String, onDismiss: () -> Unit) {
    if (!isVisible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(button) } },
    )
}

/** The list a link opened has nothing to show: the message, and a button back to where the user came from. */
@Composable
fun EmptyResultDialog(router: TabRouter, state: EmptyResultState, onDismiss: () -> Unit) {
    if (!state.isVisible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(state.message) },
        confirmButton = {
            TextButton(onClick = { onDismiss(); router.navigateBack() }) { Text(stringResource(R.string.offers_empty_back)) }
        },
    )
}
