/*
 * Decodes a popular-suggestions response: plain suggestion strings, plus offers read from
 * "suggest_offers" and exposed as the list model's data.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * Either key missing from the JSON decodes as an empty list.
 */
@Serializable
data class PopularSuggestsApi(
    val suggests: List<String> = ArrayList(),
    @SerialName("suggest_offers")
    override val data: List<SuggestOfferApi> = ArrayList(),
) : NetworkListModel<SuggestOfferApi>
