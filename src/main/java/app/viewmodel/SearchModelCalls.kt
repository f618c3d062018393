package app.viewmodel

import app.flow3.DiscountRules
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot
import catalogue.offers.ui.StringAdapter
import catalogue.offers.ui.SuggestOfferAdapter
import kotlinx.coroutines.CoroutineScope

// The product search model's (SearchViewModel2's) names for the calls of the adapters, the
// recommendation reporter and the job cache it drives.

internal fun StringAdapter.setQuery(text: String) {
    query = text
}

internal fun SuggestOfferAdapter.setQuery(text: String) {
    query = text
}

/** The suggestions shown for a search, reported as seen in [slot]. */
internal fun NeonReporter.reportItemsShown(items: List<String>, slot: RecommendationSlot) = trackViews(items, slot)

/** A suggestion of [slot] was tapped. */
internal fun NeonReporter.reportItemClick(item: String, slot: RecommendationSlot) = trackClick(item, slot)

/** Drops the pending suggestion request. */
internal fun DiscountRules.cancel() = clearAll()

/** Runs [block] under [tag], replacing a run still pending under it (one suggestion request at a time). */
internal fun DiscountRules.launchTask(tag: String, block: suspend CoroutineScope.() -> Unit) =
    jobFor(tag, replace = true, block = block)
