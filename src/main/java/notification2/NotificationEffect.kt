package notification2

/** One-time effects of the profile's notifications. */
sealed interface NotificationEffect {
    data class Call(val phone: String) : NotificationEffect
    data class CopyText(val text: String) : NotificationEffect
    data class OpenLink(val url: String) : NotificationEffect
}
