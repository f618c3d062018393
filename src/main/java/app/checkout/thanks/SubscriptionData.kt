/*
 * Subscription data; active only when id is positive, so default 0 is inactive.
 */
package app.checkout.thanks

data class SubscriptionData(
    // Данные по подписке
    val id: Int = 0,
    val subscriptionAmount: Float = 0f,
) {
    val isActive: Boolean = id > 0
}
