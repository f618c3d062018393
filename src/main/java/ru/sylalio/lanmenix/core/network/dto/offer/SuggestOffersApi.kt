/*
 * Decodes an offer-suggestion response with kotlinx.serialization, exposing the suggest_offers
 * list as the data that NetworkListModel requires.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

/**
 * Each list defaults to empty, so a JSON key that is absent decodes as an empty list instead of
 * failing.
 */
@Serializable
data class SuggestOffersApi(
    @SerialName("suggest_offers")
    override val data: List<SuggestOfferApi> = ArrayList(),
    val suggests: List<String> = ArrayList(),
    @SerialName("suggest_categories")
    val suggestCategories: List<SuggestCategoryApi> = ArrayList(),
) : NetworkListModel<SuggestOfferApi>
