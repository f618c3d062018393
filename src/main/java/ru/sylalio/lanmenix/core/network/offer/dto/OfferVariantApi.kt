/*
 * Decodes the required JSON "product_variant_group" object of an offer variant into its group.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfferVariantApi(
    @SerialName("product_variant_group")
    val group: OfferVariantGroupApi,
)
