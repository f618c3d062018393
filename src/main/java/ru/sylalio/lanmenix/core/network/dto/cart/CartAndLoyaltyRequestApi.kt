/*
 * Describes a JSON request body pairing cart items with loyalty and bonus programs and optional
 * delivery details.
 */
package ru.sylalio.lanmenix.core.network.dto.cart


import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.order.parent.BranoNexApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Delivery fields default to false and null; with kotlinx default Json settings, values left at
 * their defaults are not written to the output.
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
