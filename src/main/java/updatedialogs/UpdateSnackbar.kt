package updatedialogs

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/** The snackbar of a downloaded update; its action runs onInstall. */
@Composable
fun UpdateSnackbar(data: SnackbarData, onInstall: () -> Unit) {
    Snackbar(
        action = data.actionLabel?.let { label ->
            {
                TextButton(onClick = { data.performAction(); onInstall() }) { Text(label) }
            }
        },
    ) {
        Text(data.message)
    }
}
