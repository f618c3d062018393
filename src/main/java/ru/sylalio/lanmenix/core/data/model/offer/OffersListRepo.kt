/*
 * Groups a list of offers with a server-side offer count and a list offset.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OffersListRepo(
    val offers: List<OfferRepo>,
    val serverOffersCount: Int,
    val offersListOffset: Int
) : RepoModel
