/*
 * Shows an app-update prompt as a Material AlertDialog: UpdateAppDialog hands props and the
 * dismiss callback to dialogButtonContent, which builds the dialog and passes them on to
 * dialogTextContent for its two-button row.
 */
package app.updater

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.promo4.UpdateAppStrings
import visibility.showIf
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import app.ui2.CellInfoBase

@Composable
fun UpdateAppDialog(props: UpdateAppDialogProps, onDismiss: () -> Unit) {
    // The whole dialog is handed to showIf on props.show; nothing else here reads show.
    props.show.showIf { dialogButtonContent(onDismiss, props) }
}

@Composable
private fun dialogButtonContent(onDismiss: () -> Unit, props: UpdateAppDialogProps) {
    // onDismissRequest and the dismiss button share onDismiss, so a back press or outside tap acts
    // like the dismiss button.
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = { dialogTextContent(onDismiss, props) },
        text = CommonInteractor.dialogText
    )
}

@Composable
private fun dialogTextContent(onDismiss: () -> Unit, props: UpdateAppDialogProps) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .padding(bottom = 8.dp),
    ) {
        CellInfoBase(
            text = stringResource(UpdateAppStrings.dismissButton),
            modifier = Modifier.weight(1f),
            size = ButtonSize.S,
            colors = ButtonColors.SecondaryColors(),
            onClick = onDismiss
        )

        // Both buttons take weight 1f, so they split equally the width left after this 8dp gap and
        // the 8dp side padding.
        Spacer(modifier = Modifier.width(8.dp))
        // This button calls only props.onPositiveButtonClick and never invokes onDismiss.
        CellInfoBase(
            text = stringResource(UpdateAppStrings.positiveButton),
            modifier = Modifier.weight(1f),
            size = ButtonSize.S,
            onClick = props.onPositiveButtonClick
        )
    }
}
