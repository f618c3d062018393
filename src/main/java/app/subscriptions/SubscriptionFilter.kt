package app.subscriptions

/** Which subscriptions the list shows. */
enum class SubscriptionFilter {
    ACTIVE,
    CANCELLED,
    ALL,
}
