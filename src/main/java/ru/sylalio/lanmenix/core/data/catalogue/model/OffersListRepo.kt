/*
 * Offers list with a server offer count and a list offset.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OffersListRepo(
    val offers: List<OfferRepo>,
    val serverOffersCount: Int,
    val offersListOffset: Int
) : RepoModel
