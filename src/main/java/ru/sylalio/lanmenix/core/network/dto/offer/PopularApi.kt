/*
 * Serializable network model of a title with offer IDs read from JSON key offer_ids; both fields
 * are required, having no defaults.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PopularApi(
    val title: String,
    @SerialName("offer_ids")
    val offerIds: List<String>
): NetworkModel
