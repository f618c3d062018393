/*
 * Holds one value of a grouping property decoded from JSON, linking it to an offer with its price
 * and active and expired flags.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has a default, so any absent key decodes as an empty string, zero or false.
 */
@Serializable
data class GroupPropertyVariantApi(
    @SerialName("prop_value")
    val propValue: String = "",

    @SerialName("offer_id")
    val offerId: Int = 0,

    @SerialName("is_active")
    val isActive: Boolean = false,

    @SerialName("is_expired")
    val isExpired: Boolean = false,

    @SerialName("price")
    val price: Double = 0.0,
) : NetworkModel
