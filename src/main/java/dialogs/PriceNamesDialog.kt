package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import designsystem.alert.baseAlertDialog
import ru.sylalio.lanmenix.R

/** The dialog that tells what the prices on the offer cards mean; its button and a dismiss close it. */
@Composable
fun PriceNamesDialog(show: Boolean, onDismiss: () -> Unit) {
    baseAlertDialog(
        show = show,
        title = stringResource(R.string.price_names_title),
        message = stringResource(R.string.price_names_message),
        primaryButtonText = stringResource(R.string.price_names_ok),
        onPrimaryButtonClick = onDismiss,
        onDismissClick = onDismiss,
    )
}
