/*
 * Serializable network model holding a title and its offer ids, mapped to the JSON key offer_ids.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PurchasedApi(
    val title: String,
    @SerialName("offer_ids") val offerIds: List<String>,
) : NetworkModel
