/*
 * Serializable variant group: a name plus subgroups decoded from the product_variant_subgroup key.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Defaults let absent fields decode as empty.
 */
@Serializable
data class OfferVariantGroupApi(
    val name: String = "",
    @SerialName("product_variant_subgroup")
    val offerVariantSubGroup: List<OfferVariantSubgroupApi> = emptyList()
) : NetworkModel
