/*
 * Serializable pickup-offer record; every field has a default, so any missing key still decodes.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * An absent point_id yields 0, whereas an explicit null yields null.
 */
@Serializable
class OfferPickupOrderApi(
    val id: Int = -1,
    @SerialName(value = "point_id") val pointId: Int? = 0,
    @SerialName(value = "cash_only") val cashOnly: Boolean = false,
    @SerialName(value = "date") @Contextual val date: String = "",
) : NetworkModel
