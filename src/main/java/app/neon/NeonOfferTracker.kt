/*
 * Forwards recommendation and banner LOAD, VIEW and CLICK events, plus session, offer and EAN
 * events, to a NeonClient. Each slot-based call takes one of two paths. A non-empty banner alias
 * goes to per-EAN alias events. Otherwise an offer-recommendation slot goes to one batched
 * banner-reference call, and any other slot goes to per-EAN alias events. LOAD and VIEW calls skip
 * EANs already recorded under the same key in their own map, and clearCache resets both maps.
 * Session, EAN and offer calls take their query and actions from the page event holder at the
 * moment of the call.
 */
package app.neon

import app.deeplink2.ActionQueryFormatter
import neon.EventDataHolder
import neon.NeonClient
import app.recommendation2.ComponentType
import app.recommendation2.EventAction
import app.recommendation2.NeonReference
import app.recommendation2.RecommendationSlot

/**
 * [NeonReporter] implementation that forwards recommendation and banner events to [NeonClient].
 *
 * Owns three pieces of state:
 *  - [neonPageEventDataHolder]: provides the query and actions passed along with session, offer and EAN calls
 *  - [loadedBannerEans]: deduplicates LOAD events per banner alias/slot key
 *  - [loadedViewEans]:   deduplicates VIEW events per banner alias/slot key
 */
class NeonOfferTracker(
    private val neon: NeonClient,
    private val neonPageEventDataHolder: EventDataHolder,
) : NeonReporter {

    /**
     * Keys are either a banner alias or a slot code, kept in one map, so an alias equal to a slot
     * code shares its entry.
     */
    private val loadedBannerEans = mutableMapOf<String, Set<String>>()
    /**
     * Kept apart from the load map so that an EAN already reported as loaded is still reported
     * once as viewed.
     */
    private val loadedViewEans = mutableMapOf<String, Set<String>>()

    /**
     * The holder's query and actions are formatted fresh on every call, so the session sees the
     * current page data; force is passed through unchanged.
     */
    override suspend fun prepareSession(rcid: String?, force: Boolean) {
        val (query, actions) = ActionQueryFormatter.formatActions(
            neonPageEventDataHolder.query,
            neonPageEventDataHolder.actions,
        )
        neon.startSession(rcid, query, actions, force)
    }

    override fun clearCache() {
        // After this, the next trackLoads and trackViews calls send every EAN again, including
        // ones sent before.
        loadedBannerEans.clear()
        loadedViewEans.clear()
    }

    override fun trackLoads(
        eans: List<String>,
        slot: RecommendationSlot?,
        strategies: List<String>,
        searchQuery: String?,
        bannerAlias: String,
        pageType: String?,
    ) {
        // A non-empty alias takes precedence over the slot. With an empty alias and a null slot,
        // nothing is sent.
        if (bannerAlias.isNotEmpty()) {
            // The EANs are recorded before any send, so they count as reported even if a send
            // afterwards fails. Duplicates within one eans list are not removed, because filtering
            // only checks earlier calls.
            eans.notReportedIn(loadedBannerEans, bannerAlias)
                .alsoRecord { loadedBannerEans.remember(bannerAlias, it) }
                .forEach { ean ->
                    neon.sendAliasEvent(ComponentType.BANNER.code, EventAction.LOAD.code, ean, bannerAlias)
                }
        } else if (slot != null) {
            // Example: a slot that isOfferRecommendation lists goes to onBanner and sends one
            // batched call; any other slot sends one alias event per new EAN with searchQuery and
            // pageType.
            slot.dispatchByType(
                onAlias = {
                    eans.notReportedIn(loadedBannerEans, slot.code)
                        .alsoRecord { loadedBannerEans.remember(slot.code, it) }
                        .forEach { ean ->
                            neon.sendAliasEvent(
                                ComponentType.ALIAS.code,
                                EventAction.LOAD.code,
                                ean,
                                slot.code,
                                searchQuery,
                                pageType,
                            )
                        }
                },
                onBanner = {
                    val references = eans.notReportedIn(loadedBannerEans, slot.code).mapIndexed { index, ean ->
                        NeonReference(strategies.getOrNull(eans.indexOf(ean)) ?: "", ean, index)
                    }
                    loadedBannerEans.remember(slot.code, references.map { it.sku })
                    if (references.isNotEmpty()) {
                        // One batched call for all new EANs; strategy is the one at the EAN's
                        // place in eans, position follows its order among the unreported EANs,
                        // e.g. with [x,y] and x already sent, y gets position 0.
                        neon.sendBannerReferences(
                            ComponentType.BANNER.code,
                            EventAction.LOAD.code,
                            slot.code,
                            pageType,
                            references,
                        )
                    }
                },
            )
        }
    }

    /**
     * Mirrors trackLoads but uses the view map. In the banner branch, the position comes from
     * allOfferEans rather than from the order among unreported EANs.
     */
    override fun trackViews(
        eans: List<String>,
        slot: RecommendationSlot?,
        allOfferEans: List<String>,
        strategies: List<String>,
        searchQuery: String?,
        bannerAlias: String,
        pageType: String?,
    ) {
        if (bannerAlias.isNotEmpty()) {
            // Like the load path, this sends only the component, action, EAN and alias, without
            // searchQuery or pageType.
            eans.notReportedIn(loadedViewEans, bannerAlias)
                .alsoRecord { loadedViewEans.remember(bannerAlias, it) }
                .forEach { ean ->
                    neon.sendAliasEvent(ComponentType.BANNER.code, EventAction.VIEW.code, ean, bannerAlias)
                }
        } else if (slot != null) {
            // Example: eans [x,y], allOfferEans [w,x,y], nothing cached; x gets position 1 and y
            // gets position 2, each with the strategy at its own index in eans.
            slot.dispatchByType(
                onAlias = {
                    eans.notReportedIn(loadedViewEans, slot.code)
                        .alsoRecord { loadedViewEans.remember(slot.code, it) }
                        .forEach { ean ->
                            neon.sendAliasEvent(
                                ComponentType.ALIAS.code,
                                EventAction.VIEW.code,
                                ean,
                                slot.code,
                                searchQuery,
                                pageType,
                            )
                        }
                },
                onBanner = {
                    val references = eans.notReportedIn(loadedViewEans, slot.code).map { ean ->
                        val position = allOfferEans.indexOf(ean)
                        // strategies is indexed by the EAN's place in eans, and an index past its
                        // end falls back to "". position is the EAN's index in allOfferEans, or -1
                        // when it is absent.
                        NeonReference(strategies.getOrNull(eans.indexOf(ean)) ?: "", ean, position)
                    }
                    loadedViewEans.remember(slot.code, references.map { it.sku })
                    if (references.isNotEmpty()) {
                        neon.sendBannerReferences(
                            ComponentType.BANNER.code,
                            EventAction.VIEW.code,
                            slot.code,
                            pageType,
                            references,
                        )
                    }
                },
            )
        }
    }

    /**
     * This is not deduplicated or cached, so every call is sent.
     */
    override fun trackEanEvent(ean: String, type: String) {
        val (query, actions) = ActionQueryFormatter.formatActions(
            neonPageEventDataHolder.query,
            neonPageEventDataHolder.actions,
        )
        neon.sendEanEvent(ean, query, actions, type)
    }

    /**
     * Query and actions are each chosen on their own: an explicit searchQuery or actions value
     * overrides only its own holder default.
     */
    override suspend fun trackOffers(
        eans: List<String>?,
        id: Int?,
        eventType: String?,
        searchQuery: String?,
        actions: String?,
    ) {
        val (defaultQuery, defaultActions) = ActionQueryFormatter.formatActions(
            neonPageEventDataHolder.query,
            neonPageEventDataHolder.actions,
        )
        // The eans, id and eventType values are passed on as given, nulls included.
        neon.sendOffers(eans, searchQuery ?: defaultQuery, actions ?: defaultActions, id, eventType)
    }

    override fun trackClick(
        ean: String,
        slot: RecommendationSlot?,
        strategy: String,
        index: Int,
        searchQuery: String?,
        bannerAlias: String,
        pageType: String?,
    ) {
        // Clicks skip both caches entirely, so repeated clicks on the same EAN are each sent.
        if (bannerAlias.isNotEmpty()) {
            neon.sendAliasEvent(ComponentType.BANNER.code, EventAction.CLICK.code, ean, bannerAlias)
        } else if (slot != null) {
            // The banner click sends a single reference whose position is the caller's index, not
            // a value looked up from any list.
            slot.dispatchByType(
                onAlias = {
                    neon.sendAliasEvent(
                        ComponentType.ALIAS.code,
                        EventAction.CLICK.code,
                        ean,
                        slot.code,
                        searchQuery,
                        pageType,
                    )
                },
                onBanner = {
                    val position = index
                    neon.sendBannerReferences(
                        ComponentType.BANNER.code,
                        EventAction.CLICK.code,
                        slot.code,
                        pageType,
                        listOf(NeonReference(strategy, ean, position)),
                    )
                },
            )
        }
    }

    // Offer recommendation slots are reported as banner references, all other slots by alias.
    private fun isOfferRecommendation(slot: RecommendationSlot?): Boolean = when (slot) {
        // A null slot matches none of these entries and so yields false, but dispatchByType only
        // ever passes a non-null receiver.
        RecommendationSlot.OFFER_RECOMMENDATION,
        RecommendationSlot.OFFER_RECOMMENDATION_OUT_STOCK,
        RecommendationSlot.OFFER_RECOMMENDATION_EMPTY_CART,
        RecommendationSlot.OFFER_RECOMMENDATION_FILLED_CART,
        RecommendationSlot.OFFER_ADD_TO_ORDER_EMPTY_CART,
        RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART,
        RecommendationSlot.OFFER_RECOMMENDATION_MAIN,
        RecommendationSlot.OFFER_RECOMMENDATION_SEARCH,
        RecommendationSlot.OFFER_RECOMMENDATION_PERSONAL,
        RecommendationSlot.OFFER_RECOMMENDATION_SEARCH_RESULTS,
        RecommendationSlot.OFFER_RECOMMENDATION_CATEGORY,
        RecommendationSlot.OFFER_VMT,
        RecommendationSlot.CATEGORY_VMT,
        RecommendationSlot.OFFER_RECOMMENDATION_FAVOURITES,
        RecommendationSlot.OFFER_RECOMMENDATION_META -> true
        else -> false
    }

    // Routes offer-recommendation slots to [onBanner] and everything else to [onAlias].
    private fun RecommendationSlot.dispatchByType(onAlias: () -> Unit, onBanner: () -> Unit) {
        // This decides alone which of the two lambdas runs, and exactly one of them runs.
        if (isOfferRecommendation(this)) onBanner() else onAlias()
    }

    // ── Neon cache helpers ─────────────────────────────────────────────────────

    // Runs [record] on this list and returns the list unchanged.
    private fun List<String>.alsoRecord(record: (List<String>) -> Unit): List<String> {
        // The record step runs before the caller's next operation in the chain, which is why the
        // EANs are cached ahead of the sends.
        record(this)
        return this
    }

    // Keeps only the EANs not yet reported under [key].
    private fun List<String>.notReportedIn(cache: Map<String, Set<String>>, key: String): List<String> =
        filter { cache[key]?.contains(it) != true }

    // Stores [eans] under [key], followed by the EANs already stored there.
    private fun MutableMap<String, Set<String>>.remember(key: String, eans: List<String>) {
        // The LinkedHashSet keeps insertion order and drops duplicates. For example, with {a,b}
        // stored and eans [c,a], the result is {c,a,b}.
        val merged = LinkedHashSet<String>()
        merged.addAll(eans)
        get(key)?.let { merged.addAll(it) }
        // The merged set replaces the old entry, so earlier EANs are kept and nothing already
        // reported is forgotten.
        put(key, merged)
    }
}
