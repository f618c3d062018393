package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// DTO для каждого варианта
@Serializable
data class OfferVariantProductApi(
    @SerialName("id") val id: Int = 0,
    @SerialName("offer_id") val offerId: Int = 0,
    @SerialName("product_xml_id") val offerXMLID: String = "",
    @SerialName("subgroup_id") val subgroupId: Int = 0,
    @SerialName("value") val value: String = "",
    @SerialName("sort") val sort: Int = 0
)
