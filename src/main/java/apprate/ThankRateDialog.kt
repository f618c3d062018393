/*
 * Shows a one-button alert with text taken from string resources, whose visibility the caller
 * controls through visible.
 */
package apprate

import designsystem.alert.LanmenixBaseAlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes

@Composable
internal fun ThankRateDialog(visible: Boolean, onDismiss: () -> Unit) {
	// The primary button and a dismissal both invoke onDismiss, so the caller handles them the
	// same way.
	LanmenixBaseAlertDialog(
		visible = visible,
		title = stringResource(StringRes.to_improve),
		message = stringResource(StringRes.you_can_help),
		primaryText = stringResource(StringRes.to_graffiti),
		onPrimaryAction = onDismiss,
		onDismiss = onDismiss
	)
}
