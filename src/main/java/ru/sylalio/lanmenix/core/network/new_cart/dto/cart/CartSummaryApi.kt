/*
 * Holds a serializable cart summary: a numeric total, notification and tender text, two lists of
 * separator entries and tender links.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart

import kotlinx.serialization.Serializable
import api.models.LinkApi
import api.models.SummarySeparatorApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a payload missing any field still deserializes, giving empty
 * text, empty lists or a zero summary.
 */
@Serializable
data class CartSummaryApi(
    val notification: String = "",
    val beforeSeparator: List<SummarySeparatorApi> = emptyList(),
    val afterSeparator: List<SummarySeparatorApi> = emptyList(),
    val summary: Double = 0.0,
    val tenderInfo: String = "",
    val tenderLinks: List<LinkApi> = emptyList()
): NetworkModel
