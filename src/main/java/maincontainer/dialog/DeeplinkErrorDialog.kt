/*
 * Shows an error alert with a caller-supplied message and one button that switches the tab router
 * to the catalog tab; dismissal is left to the caller's onDismiss.
 */
package maincontainer.dialog

import androidx.compose.runtime.Composable
import app.navigation.tab.TabRouter
import app.resources2.StringRes
import designsystem.alert.baseAlertDialog
import bottombar.BottomBarTab
import androidx.compose.ui.res.stringResource

@Composable
fun DeeplinkErrorDialog(router: TabRouter, props: DeeplinkErrorDialogProps, onDismiss: () -> Unit = {}) {
    baseAlertDialog(
        show = props.show,
        title = stringResource(StringRes.deeplink_error_title),
        message = props.message,
        primaryButtonText = stringResource(StringRes.deeplink_error_button),
        onPrimaryButtonClick = { router.selectTab(BottomBarTab.CATALOG.ordinal, true) },
        onDismissClick = onDismiss,
    )
}
