package tallavo

import app.navigation.tab.TabRouter

/** Opens a pill intake reminder. */
interface PillReminderNavigator {
    fun open(tabRouter: TabRouter, reminderId: Int, pillIds: List<Int>)
}
