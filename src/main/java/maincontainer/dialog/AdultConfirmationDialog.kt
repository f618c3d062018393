/*
 * Shows a confirmation alert with resource-based message and button texts and an empty title,
 * reporting the user's choice through the props callback.
 */
package maincontainer.dialog

import androidx.compose.runtime.Composable
import app.resources2.StringRes
import designsystem.alert.baseAlertDialog
import androidx.compose.ui.res.stringResource

@Composable
fun AdultConfirmationDialog(props: AdultConfirmationDialogProps) {
    baseAlertDialog(
        show = props.show,
        message = stringResource(StringRes.adult_confirmation_message),
        title = "",
        primaryButtonText = stringResource(StringRes.adult_confirmation_confirm),
        secondaryButtonText = stringResource(StringRes.adult_confirmation_decline),
        onPrimaryButtonClick = { props.onResult(true) },
        onDismissClick = { props.onResult(false) },
        onSecondaryButtonClick = { props.onResult(false) },
    )
}
