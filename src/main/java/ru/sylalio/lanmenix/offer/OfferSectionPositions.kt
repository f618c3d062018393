package ru.sylalio.lanmenix.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.offer.details.OfferDetailsState
import offersection.OfferSection

/**
 * Where each keyed section of the card (OfferScreen.ParallaxScreen) stands in its list: the item index of the
 * section, counted over the items the list shows for [state] in the order it shows them. Nothing while it loads.
 */
@Composable
fun rememberSectionPositions(state: OfferDetailsState): Map<Any, Int> = remember(state) {
    if (state.isLoading) return@remember emptyMap()
    val positions = mutableMapOf<Any, Int>()
    var index = 0
    fun section(key: OfferSection, items: Int = 1) {
        positions[key] = index
        index += items
    }
    section(OfferSection.MAIN)
    index++ // rating, name, status, price, promo
    if (state.renrino.items.isNotEmpty()) {
        section(if (state.offer.active) OfferSection.ANALOGS else OfferSection.ANALOGS_OUT_IN_STOCK, 2)
    }
    if (state.recommendationState.data.items.isNotEmpty()) section(OfferSection.RECOMMENDATION, 2)
    if (state.deliveryTypes.isNotEmpty()) section(OfferSection.DELIVERY)
    index++ // subscription banner
    if (state.isSubscriptionBlockVisible) index++
    if (state.dosage.items.isNotEmpty()) section(OfferSection.DOSAGE)
    section(OfferSection.SPECIFICATIONS)
    if (state.bundles.items.isNotEmpty()) section(OfferSection.BUNDLES, 4)
    section(OfferSection.MANUAL)
    section(OfferSection.REVIEW)
    positions
}
