/*
 * Holds one subgroup of offer variants decoded from JSON with kotlinx.serialization, mapping
 * snake_case keys such as "group_id" onto properties and nesting its product entries.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a missing key decodes to zero, an empty string or an empty
 * list.
 */
@Serializable
data class OfferVariantSubgroupApi(
    @SerialName("id") val id: Int = 0,
    @SerialName("name") val name: String = "",
    @SerialName("group_id") val groupId: Int = 0,
    @SerialName("group_by") val groupBy: String = "",
    @SerialName("unit") val unit: String = "",
    @SerialName("sort") val sort: Int = 0,
    @SerialName("product_variant_product") val offerVariantProduct: List<OfferVariantProductApi> = ArrayList()
) : NetworkModel
