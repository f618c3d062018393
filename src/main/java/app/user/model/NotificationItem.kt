package app.user.model

/** A way or a topic of notification subscriptions: one concept with NotificationSubscriptionItem. */
typealias NotificationItem = ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionItem
