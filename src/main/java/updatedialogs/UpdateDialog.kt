package updatedialogs

import androidx.compose.runtime.Composable
import app.updater.UpdateAppDialog
import app.updater.UpdateAppDialogProps

/** Asks the user to update the app (the app's update dialog); the update button runs the state's onUpdate. */
@Composable
fun UpdateDialog(state: UpdateDialogState, onDismiss: () -> Unit) =
    UpdateAppDialog(UpdateAppDialogProps(state.isVisible) { onDismiss(); state.onUpdate() }, onDismiss)
