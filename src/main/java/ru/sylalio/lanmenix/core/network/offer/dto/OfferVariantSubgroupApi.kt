/*
 * Holds one offer-variant subgroup and its nested products, decoded from JSON.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so absent JSON keys decode to zero, an empty string or an empty
 * list instead of failing.
 */
@Serializable
data class OfferVariantSubgroupApi(
    val id: Int = 0,
    val name: String = "",
    @SerialName("group_id")
    val groupId: Int = 0,
    @SerialName("group_by")
    val groupBy: String = "",
    val unit: String = "",
    val sort: Int = 0,
    @SerialName("product_variant_product")
    val offerVariantProduct: List<OfferVariantProductApi> = ArrayList()
) : NetworkModel
