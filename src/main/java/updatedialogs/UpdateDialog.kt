package updatedialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.sylalio.lanmenix.R

/** Asks the user to update the app; the update button runs the state's onUpdate. */
@Composable
fun UpdateDialog(state: UpdateDialogState, onDismiss: () -> Unit) {
    if (!state.isVisible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(R.string.update_required)) },
        confirmButton = {
            TextButton(onClick = { onDismiss(); state.onUpdate() }) { Text(stringResource(R.string.update_action)) }
        },
    )
}
