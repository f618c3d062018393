/*
 * Groups a pickup point, a pickup date and the cart items with their offers; id defaults to -1
 * when not given.
 */
package ru.sylalio.lanmenix.core.data.model.order

import java.time.LocalDateTime
import ru.sylalio.lanmenix.core.data.model.CartItemWithOfferRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * This is a plain class, not a data class, so two instances are equal only when they are the same
 * object.
 */
class PickupPaymentsRequestRepo(
    val pickupPointId: Int,
    val pickupDate: LocalDateTime,
    val cartItems: List<CartItemWithOfferRepo>,
    val id: Int = -1
) : RepoModel
