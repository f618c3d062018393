/*
 * Serializable payload for one cart item update, carrying the offer, quantity and a delay flag.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The id parameter defaults to null, so callers may omit it.
 */
@Serializable
data class UpdateCartItemRequest(
    val offerId: String?,
    val id: String? = null,
    val quantity: Int,
    val delay: Boolean
) : NetworkModel
