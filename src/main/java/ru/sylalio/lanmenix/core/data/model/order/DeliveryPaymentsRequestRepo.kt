/*
 * Bundles a delivery interval, a saved address, cart items with offers and an optional change
 * amount into one request.
 */
package ru.sylalio.lanmenix.core.data.model.order

import ru.sylalio.lanmenix.core.data.model.CartItemWithOfferRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.SavedAddress

/**
 * Plain class, so equality is by identity; isContactless is nullable but defaults to false.
 */
class DeliveryPaymentsRequestRepo(
    val interval: OrderIntervalRepo,
    val address: SavedAddress,
    val needChange: Int?,
    val cartItems: List<CartItemWithOfferRepo>,
    val isContactless: Boolean? = false,
) : RepoModel
