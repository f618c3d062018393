/*
 * Serializable bundle from the offer response; every field has a default, so absent JSON keys
 * decode as empty values.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * DTO product bundle в offer response.
 */
@Serializable
data class BundleApi(
    val name: String = "",
    val price: Double = 0.0,
    @SerialName("old_price") val oldPrice: Double = 0.0,
    val offers: List<BundleOfferApi> = ArrayList(),
) : NetworkModel {
    /**
     * True only when the name is not blank, the price is above zero and there is at least one
     * offer.
     */
    val isNotEmpty: Boolean
        get() = name.isNotBlank() && price > 0 && offers.isNotEmpty()
}
