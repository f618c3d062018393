/*
 * Bundles one sale's end timestamp, top percent discount and offer count with its offers. Each
 * field defaults to zero or empty, and countOffers is stored apart from offers.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class WowSalesRepo(
    var id: Int = 0,
    var timestampEnd: Long = 0,
    var maxPercentDiscount: Int = 0,
    var countOffers: Int = 0,
    var offers: List<OfferRepo> = listOf()
) : RepoModel
