/*
 * Serializable variant product record; SerialName maps snake_case JSON keys like subgroup_id onto
 * camelCase properties.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing fields decode to zero or empty text.
 */
@Serializable
data class OfferVariantProductApi(
    val id: Int = 0,
    @SerialName("offer_id")
    val offerId: Int = 0,
    @SerialName("product_xml_id")
    val offerXMLID: String = "",
    @SerialName("subgroup_id")
    val subgroupId: Int = 0,
    val value: String = "",
    val sort: Int = 0
)
