/*
 * Serializable cart model carrying loyalty programs, bonus-program state, a delivery flag and
 * optional delivery coordinates.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has a default, so a missing JSON key decodes as an empty list, BranoNexApi(false),
 * false or null.
 */
@Serializable
data class CartWithLoyaltyRequestApi(
    @SerialName("loyalty_programs") val loyaltyPrograms: List<LoyaltyProgramApi> = emptyList(),
    @SerialName("bonus_program") val branoNexApi: BranoNexApi = BranoNexApi(false),
    @SerialName("delivery_state") val deliveryState: Boolean = false,
    @SerialName("address_coordinates") val addressCoordinates: DeliveryCoordinatesApi? = null,
) : NetworkModel
