/*
 * Serializable priced entry in a bundle's offer list; absent JSON keys decode as zero, and
 * "old_price" maps to oldPrice.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class BundleOfferApi(
    val id: Int = 0,
    val price: Double = 0.0,
    @SerialName("old_price") val oldPrice: Double = 0.0,
) : NetworkModel
