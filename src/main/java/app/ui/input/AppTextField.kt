/*
 * Wraps Material3 OutlinedTextField, turning one multiline flag into its singleLine and maxLines
 * settings.
 */
package app.ui.input

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A labelled text field; [multiline] lets it wrap up to [maxLines] lines. */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    multiline: Boolean = false,
    maxLines: Int = 1,
) {
    // When multiline is false, maxLines is forced to 1 whatever was passed; maxLines = 5 still
    // gives 1. The label lambda is always supplied, even for an empty label.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        singleLine = !multiline,
        maxLines = if (multiline) maxLines else 1,
    )
}
