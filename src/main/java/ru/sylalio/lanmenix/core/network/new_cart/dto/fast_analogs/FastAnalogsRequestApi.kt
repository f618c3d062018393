/*
 * Serializable request body that sends a list of offer ids together with a delivery address id and
 * its coordinates.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.DeliveryCoordinatesApi

@Serializable
data class FastAnalogsRequestApi(
    @SerialName("products") val offerIds: List<String>,
    val addressId: String,
    val coordinates: DeliveryCoordinatesApi
) : NetworkModel
