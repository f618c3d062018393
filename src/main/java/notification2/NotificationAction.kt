package notification2

/** Actions of the profile's notifications (the user's messages, NotificationScreenModel). */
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
}
