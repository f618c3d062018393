package app.subscription

import app.subscription.model.SubscriptionContent

/** The cart's subscription content (null when it can't be had); SubscriptionViewModel reads it. */
interface CartInteractor {
    suspend fun getSubscriptionContent(): SubscriptionContent?
}
