package pushhistoryui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes
import toolbar.AppToolbar

/** The local push history's top bar (the toolbar notificationhistory.NotificationHistoryComposables draws). */
object NotificationHistoryBar {
    @Composable
    fun topBar() {
        AppToolbar(stringResource(StringRes.local_push_history_title))
    }
}
