package app.notification

/** Which of a reminder's notifications this is: the first one or the follow-up. */
enum class NotificationPriority {
    PRIMARY,
    SECONDARY,
}
