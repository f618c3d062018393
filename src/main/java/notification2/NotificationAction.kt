package notification2

/** Actions of the profile's notifications (the user's messages, app.productlist.ProductListViewModel). */
sealed interface NotificationAction {
    /** The first load, when the screen is created. */
    data object Load : NotificationAction

    /** A reload, each time the screen's view is created again. */
    data object Refresh : NotificationAction

    /** The screen's view is gone: the list is dropped until the next load. */
    data object Clear : NotificationAction
    data class PhoneClick(val phone: String) : NotificationAction
    data class LinkClick(val url: String) : NotificationAction
    data class CopyClick(val text: String) : NotificationAction

    /** The new-user sheet closed, a message tapped, read or dismissed, the bus joined or left, and a pull to refresh with the list's newest date. */
    data object Reset : NotificationAction
    data class MessageClick(val item: Any) : NotificationAction
    data class MessageRead(val item: Any) : NotificationAction
    data class MessageDismiss(val item: Any) : NotificationAction
    data object Subscribe : NotificationAction
    data object Unsubscribe : NotificationAction
    data class RefreshedAt(val date: java.util.Date?) : NotificationAction
}
