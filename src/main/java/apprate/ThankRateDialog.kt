package apprate

import alert.baseAlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes

@Composable
internal fun ThankRateDialog(visible: Boolean, onDismiss: () -> Unit) {
	// Confirm and outside dismissal both call onDismiss, so either one closes the dialog the same
	// way.
	baseAlertDialog(
		visible = visible,
		title = stringResource(StringRes.to_improve),
		description = stringResource(StringRes.you_can_help),
		confirmButtonText = stringResource(StringRes.to_graffiti),
		onConfirm = onDismiss,
		onDismissRequest = onDismiss
	)
}
