package updatedialogs

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.sylalio.lanmenix.R

/** Sends the user to the app's store page, or says that no store app is installed. */
@Composable
fun StoreDialog(state: StoreDialogState, onDismiss: () -> Unit) {
    if (!state.isVisible) return
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(if (state.isStoreAvailable) R.string.update_open_store else R.string.update_no_store)) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                if (state.isStoreAvailable) {
                    val uri = Uri.parse("market://details?id=" + context.packageName)
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }) { Text(stringResource(android.R.string.ok)) }
        },
    )
}
