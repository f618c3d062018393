/*
 * Serializable request body that sends cart items, loyalty programs and the bonus flag together,
 * with snake_case JSON keys set through SerialName.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The delivery fields have defaults, so callers may leave them out; encodeDefaults decides whether
 * those defaults are written.
 */
@Serializable
data class CartAndLoyaltyRequestApi(
    @SerialName("cart_items")
    val cartItems: List<PostCartItemApi>,
    @SerialName("loyalty_programs")
    val loyaltyPrograms: List<LoyaltyProgramApi>,
    @SerialName("bonus_program")
    val branoNexApi: BranoNexApi,
    @SerialName("delivery_state")
    val deliveryState: Boolean = false,
    @SerialName("address_coordinates")
    val addressCoordinates: DeliveryCoordinatesApi? = null
) : NetworkModel
