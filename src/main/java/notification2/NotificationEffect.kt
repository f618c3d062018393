package notification2

/** One-time effects of the profile's notifications. */
sealed interface NotificationEffect {
    data class Call(val phone: String) : NotificationEffect
    data class CopyText(val text: String) : NotificationEffect
    data class OpenLink(val url: String) : NotificationEffect

    /** A message to open, mark read or dismiss. */
    data class OpenMessage(val item: Any) : NotificationEffect
    data class MarkRead(val item: Any) : NotificationEffect
    data class DismissMessage(val item: Any) : NotificationEffect
}
