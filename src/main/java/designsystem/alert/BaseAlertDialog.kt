package designsystem.alert

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * The app's alert dialog: shown while [show] is true; an empty [title] shows no title and a null
 * [secondaryButtonText] no second button. Tapping outside calls [onDismissClick].
 */
@Composable
fun baseAlertDialog(
    show: Boolean,
    title: String,
    message: String,
    primaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    onDismissClick: () -> Unit,
    secondaryButtonText: String? = null,
    onSecondaryButtonClick: () -> Unit = onDismissClick,
) {
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismissClick,
        title = if (title.isNotEmpty()) ({ Text(title) }) else null,
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onPrimaryButtonClick) { Text(primaryButtonText) } },
        dismissButton = secondaryButtonText?.let { { TextButton(onClick = onSecondaryButtonClick) { Text(it) } } },
    )
}
