/*
 * Decodes a search-suggestion payload of offers, plain text suggestions and categories; the offers
 * fill the shared list model's data.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * Every list defaults to empty, so a payload lacking any of these keys still decodes.
 */
@Serializable
data class SuggestOffersApi(
    @SerialName("suggest_offers") override val data: List<SuggestOfferApi> = ArrayList(),
    val suggests: List<String> = ArrayList(),
    @SerialName("suggest_categories") val suggestCategories: List<SuggestCategoryApi> = ArrayList(),
) : NetworkListModel<SuggestOfferApi>
