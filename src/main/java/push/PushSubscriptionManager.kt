package push

/** Turns the user's push subscription on or off. */
interface PushSubscriptionManager {
    fun setSubscribed(subscribed: Boolean)
}
