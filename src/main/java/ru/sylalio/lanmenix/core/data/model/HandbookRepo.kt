/*
 * Serializable RepoModel holding daily offers, suggestion strings and an integer toggle.
 */
package ru.sylalio.lanmenix.core.data.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo

/**
 * Every field has a default, so missing keys decode to empty lists and zero.
 */
@Serializable
class HandbookRepo(
    val dailyOffers: List<OfferRepo> = emptyList(),
    val suggests: List<String> = emptyList(),
    val toggleService: Int = 0
) : RepoModel
