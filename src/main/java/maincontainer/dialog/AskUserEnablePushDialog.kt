/*
 * Shows a dialog that asks the user to turn on notifications before subscribing to an
 * offer-availability alert for props.ean. Tapping the settings button sets a remembered flag and
 * opens the system notification settings. When the screen resumes, the lifecycle effect clears
 * that flag and, if notifications are now enabled, sends the request while a loading indicator
 * replaces the message. The caller gets true through onDismissResult only when the request
 * succeeds, and false on cancel or on a failed request.
 */
package maincontainer.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.ui2.ButtonColors
import button.AppTextButton
import kotlinx.coroutines.launch
import loading.LoadingIndicator
import permissions.NotificationPermissionChecker
import org.koin.compose.koinInject
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import app.price.TextStyleHelper
import app.chat.pharmacist.Typography2

@Composable
fun AskUserEnablePushDialog(
    props: AskUserEnablePushDialogProps,
    onDismissResult: (Boolean) -> Unit,
) {
    // While show is false nothing below is composed, so hiding and showing the dialog again resets
    // sending and requested.
    if (props.show) {
        val scope = rememberCoroutineScope()
        var sending by remember { mutableStateOf(false) }
        val context = LocalContext.current
        val repository: RepoCatalogue = koinInject()
        // Only the settings button sets this, marking that the next resume follows a trip to the
        // system settings.
        var requested by remember { mutableStateOf(false) }
        // After returning from the notification settings, subscribe if notifications are now enabled
        LifecycleResumeEffect(Unit) {
            if (requested) {
                // The flag is cleared before the check so later resumes don't send again; if
                // notifications are still off, the dialog stays open and nothing is reported.
                requested = false
                if (NotificationPermissionChecker.areNotificationsEnabled(context)) {
                    scope.launch {
                        sending = true
                        // Only the isSuccess of the returned value is kept, so a failed request
                        // reports false to the caller, the same as cancel.
                        val success = repository
                            .sendNotifyWhenOfferWillAvailableToBuy(props.ean)
                            .isSuccess
                        sending = false
                        onDismissResult(success)
                    }
                }
            }
            // Pausing needs no cleanup because all the effect's work happens on resume.
            onPauseOrDispose { }
        }
        AlertDialog(
            onDismissRequest = { onDismissResult(false) },
            buttons = {
                Row(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppTextButton(
                        text = stringResource(StringRes.push_open_settings),
                        onClick = {
                            val intent = NotificationPermissionChecker.notificationSettingsIntent(context)
                            requested = true
                            context.startActivity(intent)
                        },
                    )
                    AppTextButton(
                        text = stringResource(StringRes.push_cancel),
                        colors = ButtonColors.Secondary(),
                        onClick = {
                            onDismissResult(false)
                        },
                    )
                }
            },
            modifier = Modifier.padding(16.dp),
            title = { },
            text = {
                if (sending) {
                    // This indicator is shown while the request runs, and the buttons remain
                    // visible.
                    LoadingIndicator(modifier = Modifier.fillMaxWidth().height(48.dp))
                } else {
                    Text(
                        text = stringResource(StringRes.push_message),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyleHelper.regular(
                            Typography2.typography
                        ),
                    )
                }
            },
            shape = RoundedCornerShape(16.dp),
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        )
    }
}
