package pushhistoryui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import notificationhistory.NotificationHistoryComposables

/** The local push history's top bar: the toolbar lambda notificationhistory.NotificationHistoryComposables draws. */
object NotificationHistoryBar {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun topBar() {
        (NotificationHistoryComposables.INSTANCE.toolbarLambda as (Composer, Int) -> Unit)(currentComposer, 0)
    }
}
