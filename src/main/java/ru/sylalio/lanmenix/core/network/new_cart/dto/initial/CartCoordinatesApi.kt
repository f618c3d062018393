/*
 * Carries a latitude and longitude pair through kotlinx.serialization.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.initial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * A missing lat or lon key decodes as 0.0.
 */
@Serializable
data class CartCoordinatesApi(
    @SerialName("lat") val lat: Double = 0.0,
    @SerialName("lon") val lon: Double = 0.0
) : NetworkModel
