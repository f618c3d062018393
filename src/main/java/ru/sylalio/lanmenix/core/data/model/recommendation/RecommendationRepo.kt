/*
 * Holds the offers of a recommendation result; built without arguments, the offer list is empty.
 */
package ru.sylalio.lanmenix.core.data.model.recommendation

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo

data class RecommendationRepo(
    val offers: List<OfferRepo> = listOf(),
) : RepoModel
