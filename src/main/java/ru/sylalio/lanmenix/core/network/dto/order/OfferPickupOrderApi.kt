/*
 * Serializable network model for a pickup offer, with the point id read from the point_id key.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class OfferPickupOrderApi(
    val id: Int = -1,
    @SerialName("point_id") val pointId: Int = 0,
    @Contextual val date: String = ""
) : NetworkModel
