/*
 * Decodes a promotions list response; missing keys fall back to an empty list and a zero count.
 */
package ru.sylalio.lanmenix.core.network.promo.dto.v4

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PromotionsListApi(
    val promotions: List<PromotionApi> = emptyList(),
    val totalCount: Int = 0
): NetworkModel
