package notifications.subscription

/**
 * One-time effects of the notification settings model. Not sealed: the screen handles
 * NavigateBack only, and the model also sends OpenLogin.
 */
interface NotificationSubscriptionEffect {
    data object NavigateBack : NotificationSubscriptionEffect

    data object OpenLogin : NotificationSubscriptionEffect
}
