/*
 * Serializable fast-delivery request body: coordinates plus a date.
 */
package ru.sylalio.lanmenix.core.network.fastdelivery.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FastDeliveryRequestApi(
    val latitude: Double,
    val longitude: Double,
    @Contextual
    val date: Date
) : NetworkModel
