/*
 * Declares the Neon event reporter. Preparing a session and trackOffers suspend; the other track
 * calls return without suspending. Optional parameters have defaults, so callers pass only the
 * EANs and what else they know.
 */
package app.neon

import app.recommendation2.RecommendationSlot

/** Reports recommendation and banner events (load, view, click, offers) to the Neon service. */
interface NeonReporter {

    suspend fun prepareSession(rcid: String?, force: Boolean = false)

    fun clearCache()

    fun trackLoads(
        eans: List<String>,
        slot: RecommendationSlot? = null,
        strategies: List<String> = emptyList(),
        searchQuery: String? = null,
        bannerAlias: String = "",
        pageType: String? = null,
    )

    /**
     * allOfferEans defaults to the eans argument, so a caller whose viewed items are all the
     * offers passes the list once.
     */
    fun trackViews(
        eans: List<String>,
        slot: RecommendationSlot? = null,
        allOfferEans: List<String> = eans,
        strategies: List<String> = emptyList(),
        searchQuery: String? = null,
        bannerAlias: String = "",
        pageType: String? = null,
    )

    fun trackEanEvent(ean: String, type: String)

    /**
     * Here eans is nullable and id defaults to null, unlike the other track calls.
     */
    suspend fun trackOffers(
        eans: List<String>?,
        id: Int? = null,
        eventType: String? = null,
        searchQuery: String? = null,
        actions: String? = null,
    )

    fun trackClick(
        ean: String,
        slot: RecommendationSlot? = null,
        strategy: String = "",
        index: Int = 0,
        searchQuery: String? = null,
        bannerAlias: String = "",
        pageType: String? = null,
    )
}
