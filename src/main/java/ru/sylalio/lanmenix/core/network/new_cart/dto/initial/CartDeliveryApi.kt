/*
 * Carries a cart delivery's address id, address text, region and nested coordinates through
 * kotlinx.serialization, with each field taking its default when its key is absent.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.initial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * An absent coordinates object decodes as a new CartCoordinatesApi, so both lat and lon become
 * 0.0.
 */
@Serializable
data class CartDeliveryApi(
    @SerialName("addressId") val addressId: String = "",
    @SerialName("address") val address: String = "",
    @SerialName("region") val region: String = "",
    @SerialName("coordinates") val coordinates: CartCoordinatesApi = CartCoordinatesApi()
) : NetworkModel
