/*
 * Lays out two buttons of equal weight in one row, dismiss first and confirm second. Each button
 * calls its callback directly, and the sheet keeps no state.
 */
package confirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringRes

/** The cart's confirmation sheet: confirm or dismiss (ValvabexScreen sends ConfirmationAccepted on confirm). */
@Composable
fun ConfirmationSheetContent(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Row(modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text(stringResource(StringRes.cancel)) }
        // The confirm label reuses the characteristics_yes string rather than a string of its own.
        Button(onClick = onConfirm, modifier = Modifier.weight(1f)) { Text(stringResource(StringRes.characteristics_yes)) }
    }
}
