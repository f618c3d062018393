/*
 * Pairs one offer with lists of short offers grouped by OfferGroupKey.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.models

import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo

import offers.OfferGroupKey

data class OfferViewState(
    val offer: OfferRepo,
    val innerShortOffersMap: Map<OfferGroupKey, List<OfferRepo>>,
)
