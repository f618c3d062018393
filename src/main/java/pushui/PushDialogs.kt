/*
 * Three Compose alert dialogs of the notification flow, each drawn only while its state flag is
 * set and returning before composing anything otherwise. The dialogs never change their own state,
 * so the caller has to clear the flags inside the callbacks it passes in, or the dialog stays on
 * screen. The market dialog leads on to the settings dialog through the close lambda in its state.
 */
package pushui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import pushmodel.PushRequestState
import ru.sylalio.lanmenix.R

/** The dialog that sends the user to the phone's notification settings. */
data class PushSettingsDialogState(val isOpenMarket: Boolean = false, val needSetup: Boolean = false)

/** The dialog about the phone's push services; [close] goes on to the settings dialog. */
data class PushMarketDialogState(val isVisible: Boolean, val close: () -> Unit)

@Composable
fun PushRequestDialog(config: PushRequestState, onEnablePush: () -> Unit) {
    if (!config.isVisible) return
    /**
     * onDismissRequest does nothing, so back presses and outside taps keep the dialog open; only
     * the enable button leads anywhere.
     */
    AlertDialog(
        onDismissRequest = {},
        title = { Text(stringResource(R.string.start_push_request_title)) },
        text = { Text(stringResource(R.string.start_push_request_text)) },
        confirmButton = { TextButton(onClick = onEnablePush) { Text(stringResource(R.string.start_push_enable)) } },
    )
}

@Composable
fun PushSettingsDialog(update: PushSettingsDialogState, close: () -> Unit) {
    // Only isOpenMarket decides visibility; needSetup picks the setup text when true and the plain
    // settings text when false.
    if (!update.isOpenMarket) return
    val context = LocalContext.current
    val text = if (update.needSetup) R.string.start_push_settings_setup_text else R.string.start_push_settings_text
    AlertDialog(
        onDismissRequest = close,
        title = { Text(stringResource(R.string.start_push_settings_title)) },
        text = { Text(stringResource(text)) },
        confirmButton = {
            TextButton(onClick = {
                try {
                    // The package extra points the settings page at this app, and NEW_TASK lets
                    // the context start it. A device with no such screen throws
                    // ActivityNotFoundException, which is swallowed so that close still runs.
                    context.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (_: ActivityNotFoundException) {
                }
                close()
            }) { Text(stringResource(R.string.start_push_open_settings)) }
        },
        dismissButton = { TextButton(onClick = close) { Text(stringResource(R.string.start_push_later)) } },
    )
}

@Composable
fun PushRequestMarketDialog(update: PushMarketDialogState, close: () -> Unit) {
    if (!update.isVisible) return
    // Confirm runs update.close, the state's own next step, while dismiss and outside taps run the
    // close parameter.
    AlertDialog(
        onDismissRequest = close,
        title = { Text(stringResource(R.string.start_push_market_title)) },
        text = { Text(stringResource(R.string.start_push_market_text)) },
        confirmButton = { TextButton(onClick = update.close) { Text(stringResource(R.string.start_push_enable)) } },
        dismissButton = { TextButton(onClick = close) { Text(stringResource(R.string.start_push_later)) } },
    )
}
