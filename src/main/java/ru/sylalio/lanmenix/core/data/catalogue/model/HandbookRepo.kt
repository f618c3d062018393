/*
 * Serializable bundle of main services, daily offers, a toggle number and client id, each
 * defaulting to empty or zero.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
class HandbookRepo(
    val mainServices: List<MainServiceRepo> = emptyList(),
    val dailyOffers: List<OfferRepo> = emptyList(),
    val toggleService: Int = 0,
    val clientId: String = "",
) : RepoModel
