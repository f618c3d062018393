/*
 * Shows an alert telling the user they have no phone number. Confirming opens the in-app deep link
 * for editing user data, and dismissing calls the caller's onDismiss.
 */
package maincontainer.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes
import app.router.CommandRouter
import app.router.DeepLinkParser
import deeplink.AppSource
import app.screen3.DeepLinkAction
import designsystem.alert.baseAlertDialog
import org.koin.compose.koinInject

@Composable
fun UserWithoutPhoneDialog(visible: Boolean, onDismiss: () -> Unit) {
    // The CommandRouter comes from Koin and is the remember key for the confirm handler, so that
    // lambda is rebuilt only when this instance changes.
    val commandRouter = koinInject<CommandRouter>()
    designsystem.alert.baseAlertDialog(
        show = visible,
        title = stringResource(StringRes.user_without_phone_title),
        message = stringResource(StringRes.user_without_phone_message),
        primaryButtonText = stringResource(StringRes.user_without_phone_confirm),
        secondaryButtonText = stringResource(StringRes.user_without_phone_dismiss),
        onPrimaryButtonClick = remember(commandRouter) {
            {
                // This handler only opens the deep link and does not call onDismiss, so the caller
                // still controls visibility.
                commandRouter.openDeepLink(
                    DeepLinkParser.create(
                        source = AppSource.LANMENIX,
                        action = DeepLinkAction.EDIT_USER_DATA
                    )
                )
            }
        },
        onDismissClick = onDismiss
    )
}
