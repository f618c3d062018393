/*
 * Describes a sale with id, end timestamp, maximum discount percent, offer counts and offers, all
 * defaulting to zero or empty.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Every field except totalOffersCount is var, so those fields can be reassigned after
 * construction.
 */
data class WowSalesRepo (
    var id: Int = 0,
    var timestampEnd: Long = 0L,
    var maxPercentDiscount: Int = 0,
    var countOffers: Int = 0,
    var offers: List<OfferRepo> = listOf(),
    val totalOffersCount: Int = 0,
): RepoModel
