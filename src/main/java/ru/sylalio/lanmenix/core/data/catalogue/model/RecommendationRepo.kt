/*
 * Repository model for recommended offers; the list defaults to empty and is never null.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class RecommendationRepo(
    val offers: List<OfferRepo> = emptyList(),
) : RepoModel
