// Stand-in for the Neon recommendation SDK's client (not served): start() opens its session; events are kept in memory and sent nowhere.
package neon

import app.recommendation2.AdvBanner
import app.recommendation2.NeonReference

class NeonClient {
    /** One event the app reported: its component/event type, the item and where it was shown. */
    data class Event(val type: String, val event: String, val sku: String, val alias: String, val query: String?, val actions: String?)

    var isStarted: Boolean = false
        private set
    var sessionId: String? = null
        private set
    val events = mutableListOf<Event>()

    /** The placed orders submitted, by order id: their lines and whether they hold prescription items. */
    val orders = mutableMapOf<Int, Pair<List<app.neon.dto.NeonOrderItem>, Boolean>>()

    fun start() {
        isStarted = true
    }

    /** Opens a session for the recommendation id; an open one is kept unless [force]. */
    fun startSession(rcid: String?, query: String, actions: String, force: Boolean) {
        if (sessionId == null || force) sessionId = rcid ?: java.util.UUID.randomUUID().toString()
    }

    fun sendAliasEvent(type: String, event: String, ean: String, alias: String, searchQuery: String? = null, pageType: String? = null) {
        events += Event(type, event, ean, alias, searchQuery, pageType)
    }

    fun sendBannerReferences(type: String, event: String, alias: String, pageType: String?, references: List<NeonReference>) {
        references.forEach { events += Event(type, event, it.sku, alias, null, pageType) }
    }

    fun sendEanEvent(ean: String, query: String, actions: String, type: String) {
        events += Event(type, type, ean, "", query, actions)
    }

    fun sendOffers(eans: List<String>?, query: String?, actions: String?, id: Int?, eventType: String?) {
        eans.orEmpty().forEach { events += Event(eventType.orEmpty(), eventType.orEmpty(), it, id?.toString().orEmpty(), query, actions) }
    }

    suspend fun submit(orderId: Int, items: List<app.neon.dto.NeonOrderItem>, hasRxItems: Boolean) {
        orders[orderId] = items to hasRxItems
    }

    /** The ad labelling (organization, token, INN, site) of the promotions shown in a slot: no ads are served here, so none. */
    fun getAdvPlacements(slot: app.recommendation2.RecommendationSlot): List<app.recommendation2.AdvPlacement> = emptyList()

    /** The ad banners of a placement ([view]): no ads are served here, so none. */
    fun getBanners(isForce: Boolean = false, view: String): List<AdvBanner> = emptyList()

    /** All ad banners, for the screens that pick theirs by alias: no ads are served here, so none. */
    fun fetchBanners(isForce: Boolean): Result<List<AdvBanner>> = Result.success(emptyList())

    /** The show/click counters the app keeps per banner, as last reported. */
    val bannerUpdates = mutableListOf<AdvBanner>()

    /** Drops everything it holds (the secret menu calls it when switching servers). */
    fun deleteAll() {
        events.clear()
        orders.clear()
        bannerUpdates.clear()
        sessionId = null
    }

    fun updateBanner(banner: AdvBanner) {
        bannerUpdates += banner
    }
}
