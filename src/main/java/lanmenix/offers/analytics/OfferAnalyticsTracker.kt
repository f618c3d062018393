/*
 * Turns user actions on an offer listing into analytics events, choosing each event by the
 * concrete type of the injected OfferListUseCase (query search, category, id compilation, analogs
 * and others). AnalyticsManager receives named category, search and ecommerce events. NeonReporter
 * receives loads, views and clicks keyed by EAN or SKU, with a recommendation slot and a banner
 * alias. Three mutable flags link the methods: successReported allows one search success per
 * instance, outcomeReported is set by interaction methods and silences trackUnsuccessful, and
 * scrollEnabled is cleared by trackSearchOpened. trackPagesOpened also pushes pairs to
 * eventFlowView.
 */
package lanmenix.offers.analytics

import analytics3.EcommerceEvent
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.catalog.ui.ChangeOfferItem
import app.format.buttonTypeLabel
import app.named.AnalyticsTracker
import app.neon.NeonReporter
import app.recommendation2.AdvBanner
import app.recommendation2.RecommendationSlot
import app.router.DeepLinkParser
import app.screen3.DeepLinkAction
import app.deeplink.DeepLinkPayload
import deeplink.AppSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger
import offer.list.OfferListAnalogsUseCase
import offer.list.OfferListExpiringGoodsUseCase
import offer.list.OfferListIdsUseCase
import offer.list.OfferListIngredientUseCase
import offer.list.OfferListPersonalBannersUseCase
import offer.list.OfferListQueryFiltersUseCase
import offer.list.OfferListQueryUseCase
import offer.list.OfferListUseCase
import offer.list.OfferListCategoryUseCase
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.CompilationType.DAILY_OFFERS
import ru.sylalio.lanmenix.core.model.enums.CompilationType.LAST_BUY
import ru.sylalio.lanmenix.core.model.enums.CompilationType.LAST_SEARCH
import ru.sylalio.lanmenix.core.model.enums.CompilationType.Companion.toNeonEventName
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import search.analytics.SearchEvent

/**
 * Nothing in this class resets the three flags below, so the once-only and suppression behaviour
 * lasts as long as the instance. eventCategoryName is matched against "search" and "catalogue" in
 * trackSort, and it is spliced into the notify_ and unnotify_ parameter names in the fallback
 * branches.
 */
class OfferAnalyticsTracker(
    val eventCategoryName: String,
    private val logger: Logger,
    private val useCase: OfferListUseCase,
    private val analytics: AnalyticsManager,
    private val neonReporter: NeonReporter,
) {
    /**
     * Becomes true the first time reportSuccessOnce qualifies, whether or not a SUCCESS event was
     * actually sent. After that, later qualifying interactions only run their action.
     */
    private var successReported = false
    /**
     * Set by buys, analog clicks, notify and unnotify toggles, and by item clicks and favourites
     * on query listings. trackUnsuccessful reads it and sends nothing once it is true.
     */
    private var outcomeReported = false

    /**
     * Gates trackScroll. trackSearchOpened turns it off, and no method here turns it back on.
     */
    private var scrollEnabled = true
    /**
     * Created with no replay and no extra buffer. emit therefore suspends until every current
     * subscriber has taken the pair, and a pair emitted while nobody collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<Pair<String, String>>()
    /**
     * Read-only view for collectors outside the class; only trackPagesOpened emits into it.
     */
    val eventFlowView = eventFlow.asSharedFlow()

    companion object

    fun trackScroll(position: Int) {
        // Sends a SCROLLING search event with the raw position, but only while scrollEnabled
        // holds.
        if (scrollEnabled) analytics.trackEvent(
            SearchEvent(
                type = SearchEvent.SerpEventType.SCROLLING,
                scrollPosition = position
            )
        )

    }

    fun trackSort(sortType: SortType) {
        // This block chooses by use case type, and the block below chooses by eventCategoryName on
        // its own, so one call can send up to three events. A query listing whose
        // eventCategoryName is "search" sends filter_sort_search twice: once with getLogValue() to
        // the restricted tracker list, and once with the mapped name.
        when (useCase) {
            is OfferListQueryUseCase -> {
                val searchSortType = sortType.getLogValue()
                // Limited to the two trackers named in includeOnlyTrackers. The name-based block
                // below reuses the same event name without that limit.
                analytics.trackCategoryEvent(
                    "filter_sort_search",
                    arrayOf(ParamPair("sort_search", searchSortType)),
                    includeOnlyTrackers = listOf(AnalyticsTracker::class, AppMetricaReporter::class),
                    isImmediate = true,
                )
                // sorting_applyed carries the lowercased enum value, keyed by listing kind:
                // "search" here and "category" in the next branch.
                val params = sortType.value.lowercase()
                analytics.trackCategoryEvent(
                    "sorting_applyed",
                    arrayOf(ParamPair("search", params)),
                    isImmediate = true
                )
            }
            is OfferListCategoryUseCase -> {
                val params = sortType.value.lowercase()
                analytics.trackCategoryEvent(
                    "sorting_applyed",
                    arrayOf(ParamPair("category", params)),
                    isImmediate = true
                )
            }
            else -> Unit
        }
        when {
            // Names come from the two private mappers. The search mapper drops "price" from price
            // sorts, so PRICE_ASC gives "sort_search_increase" here but
            // "sort_catalogue_price_increase" on a catalogue listing.
            eventCategoryName == "search" -> {
                val name = searchSortName(sortType)
                analytics.trackCategoryEvent(
                    "filter_sort_search",
                    arrayOf(ParamPair(name)),
                    isImmediate = true
                )
            }
            eventCategoryName == "catalogue" -> {
                val name = catalogueSortName(sortType)
                analytics.trackCategoryEvent(
                    "filter_sort_catalogue",
                    arrayOf(ParamPair(name)),
                    isImmediate = true
                )
            }
        }
    }

    /**
     * Any SortType not listed maps to an empty name, and that empty name is still sent as the
     * parameter.
     */
    private fun catalogueSortName(sortType: SortType): String = when (sortType) {
        SortType.NAME_ASC -> "sort_catalogue_name_a_z"
        SortType.NAME_DESC -> "sort_catalogue_name_z_a"
        SortType.POPULARITY -> "sort_catalogue_popular"
        SortType.PRICE_ASC -> "sort_catalogue_price_increase"
        SortType.PRICE_DESC -> "sort_catalogue_price_decrease"
        SortType.RATING -> "sort_catalogue_rating"
        else -> ""
    }

    /**
     * Differs from catalogueSortName beyond the prefix: the two price sorts lack the "price_"
     * segment.
     */
    private fun searchSortName(sortType: SortType): String = when (sortType) {
        SortType.NAME_ASC -> "sort_search_name_a_z"
        SortType.NAME_DESC -> "sort_search_name_z_a"
        SortType.POPULARITY -> "sort_search_popular"
        SortType.PRICE_ASC -> "sort_search_increase"
        SortType.PRICE_DESC -> "sort_search_decrease"
        SortType.RATING -> "sort_search_rating"
        else -> ""
    }

    /**
     * Always sends the generic "results" searchbar event first. It then sends a second event
     * naming the listing kind, but only for category or query use cases.
     */
    fun trackSearchOpened() {
        // Every later SCROLLING event from this instance is suppressed from here on.
        scrollEnabled = false
        analytics.trackCategoryEvent(
            "search_feature",
            arrayOf(ParamPair("searchbar", "results")),
            isImmediate = true
        )
        when (useCase) {
            is OfferListCategoryUseCase -> analytics.trackCategoryEvent(
                "search_feature",
                arrayOf(ParamPair("searchbar", "catalogue")),
                isImmediate = true
            )
            is OfferListQueryUseCase -> analytics.trackCategoryEvent(
                "search_feature",
                arrayOf(ParamPair("searchbar", "search")),
                isImmediate = true
            )
            else -> Unit
        }
    }

    /**
     * Mirrors trackSearchOpened with the "voice" key, but leaves scrolling enabled.
     */
    fun trackVoiceSearch() {
        analytics.trackCategoryEvent(
            "search_feature",
            arrayOf(ParamPair("voice", "results")),
            isImmediate = true
        )
        when (useCase) {
            is OfferListCategoryUseCase -> analytics.trackCategoryEvent(
                "search_feature",
                arrayOf(ParamPair("voice", "catalogue")),
                isImmediate = true
            )
            is OfferListQueryUseCase -> analytics.trackCategoryEvent(
                "search_feature",
                arrayOf(ParamPair("voice", "search")),
                isImmediate = true
            )
            else -> Unit
        }
    }

    suspend fun reportNeonItems(items: List<String>?, strategy: String?, alias: String?, position: Int?, source: String?) {
        // The arguments are passed on in a different order than they are received: position and
        // source come before strategy and alias.
        neonReporter.trackOffers(items, position, source, strategy, alias)
    }

    fun trackRedirectFailed() {
        when (val uc = useCase) {
            is OfferListIdsUseCase  -> {
                // Strips every whitespace character, then turns the comma list into repeated query
                // keys. For example, "12, 34" becomes "12,34", then "12&id[]=34", and the payload
                // below becomes "id[]=12&id[]=34".
                val idsString = uc.ids.filter { it.isWhitespace().not() }
                    .replace(",", "&id[]=")
                val deeplink = DeepLinkParser.build(
                    AppSource.LANMENIX,
                    action = DeepLinkAction.OFFERS,
                    payload = DeepLinkPayload("id[]=" + (idsString.takeIf { it != "-1" } ?: ""))
                ).toString()
                analytics.trackCategoryEvent(
                    "redirect_failed",
                    arrayOf(ParamPair("CC", deeplink)),
                    isImmediate = true
                )
            }
            is OfferListCategoryUseCase -> {
                // The category deep link is rebuilt from the use case's id and name as a key-value
                // payload.
                val deeplink = DeepLinkParser.build(
                    AppSource.LANMENIX,
                    action = DeepLinkAction.CATEGORY,
                    payload = DeepLinkPayload(
                        mapOf(
                            "id" to uc.categoryId.toString(),
                            "category_name" to uc.categoryName
                        )
                    )
                ).toString()
                analytics.trackCategoryEvent(
                    "redirect_failed",
                    arrayOf(ParamPair("category_page", deeplink)),
                    isImmediate = true
                )
            }
            else -> Unit
        }
    }

    fun logException(e: Throwable?) {
        // The message is e.toString(), which Kotlin renders as "null" when e is null. The
        // throwable itself is also passed along unchanged.
        logger.log(e.toString(), emptyArray<Any>(), 3, e)
    }

    fun logError(e: Throwable?) {
        // Logs a custom error under the "renrino_listing" tag with only the localized message.
        // When the throwable or its message is null, an empty string is logged.
        logger.log(LogErrorType.CustomError("renrino_listing",
            e?.localizedMessage ?: ""))
    }

    fun trackRedirectOpened() {
        val uc = useCase
        if (uc is OfferListIdsUseCase) {
            // Uses the same id encoding as trackRedirectFailed, but without the "-1" check, so a
            // "-1" list is sent as "id[]=-1". Only id-based listings send anything.
            val idsString = uc.ids.filter { it.isWhitespace().not() }
                .replace(",", "&id[]=")
            val deeplink = DeepLinkParser.build(
                AppSource.LANMENIX,
                action = DeepLinkAction.OFFERS,
                payload = DeepLinkPayload("id[]=" + idsString)
            ).toString()
            analytics.trackCategoryEvent(
                "redirect_opened",
                arrayOf(ParamPair("CC", deeplink)),
                isImmediate = true
            )
        }
    }

    /**
     * Builds two parallel lists of equal length, in offer order: each EAN, and each offer's own
     * strategy. When an offer's strategy is empty, the strategy argument is used instead. A null
     * alias becomes an empty string.
     */
    fun sendOffersToNeon(offers: List<OfferRepo>, slot: RecommendationSlot?, strategy: String = "", alias: String? = null) {
        neonReporter.trackLoads(
            bannerAlias = alias.orEmpty(),
            eans = offers.map { it.ean },
            strategies = offers.map { it.strategy.ifEmpty { strategy } },
            slot = slot
        )
    }

    fun sendVisibleOffers(visibleEans: List<String>, slot: RecommendationSlot?, offers: List<OfferRepo> = emptyList(), strategy: List<String> = emptyList(), alias: String? = null) {
        // Forwards the visible EANs, the full listing's EANs and the strategy list unchanged; only
        // the alias is changed, from null to empty.
        neonReporter.trackViews(visibleEans, slot, offers.map { it.ean }, strategy, bannerAlias = alias.orEmpty())
    }

    fun trackSortOpened() {
        // Both query use cases count as search. Only OfferListCategoryUseCase counts as catalogue.
        when (useCase) {
            is OfferListQueryUseCase,
            is OfferListQueryFiltersUseCase -> analytics.trackCategoryEvent(
                "filter_sort_search",
                arrayOf(ParamPair("sort_search")),
                isImmediate = true
            )
            is OfferListCategoryUseCase -> analytics.trackCategoryEvent(
                "filter_sort_catalogue",
                arrayOf(ParamPair("sort_catalogue")),
                isImmediate = true
            )
            else -> Unit
        }
    }

    fun trackFilterOpened() {
        // Catalogue listings send two events under filter_sort_catalogue: first the open event,
        // then the category name.
        when (val uc = useCase) {
            is OfferListQueryUseCase,
            is OfferListQueryFiltersUseCase -> analytics.trackCategoryEvent(
                "filter_sort_search",
                arrayOf(ParamPair("filter_search")),
                isImmediate = true
            )
            is OfferListCategoryUseCase -> {
                analytics.trackCategoryEvent(
                    "filter_sort_catalogue",
                    arrayOf(ParamPair("filter_catalogue")),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "filter_sort_catalogue",
                    arrayOf(ParamPair("category", uc.categoryName)),
                    isImmediate = true
                )
            }
            else -> Unit
        }
    }

    fun trackUnsuccessful() {
        // Sends only for query listings, and only while no interaction has set outcomeReported.
        // The flag is not set here, so each call made before an interaction sends another
        // UNSUCCESSFUL event.
        if (useCase is OfferListQueryUseCase && !outcomeReported) {
            analytics.trackEvent(
                SearchEvent(
                    type = SearchEvent.SerpEventType.UNSUCCESSFUL,
                    query = (useCase as OfferListQueryUseCase).query
                )
            )
        }
    }

    /**
     * Clears the Neon reporter's cache; no other method in this class calls it.
     */
    fun resetNeon() { neonReporter.clearCache() }

    suspend fun trackCategoryPagesOpened() {
        // Differs from trackPagesOpened in three ways: category listings send "category" instead
        // of "catalogue", plain query listings send nothing, and no pair is emitted to eventFlow.
        when (val uc = useCase) {
            is OfferListCategoryUseCase -> analytics.trackCategoryEvent(
                "pages",
                arrayOf(ParamPair("category")),
                isImmediate = true
            )
            is OfferListQueryFiltersUseCase -> analytics.trackCategoryEvent(
                "pages",
                arrayOf(ParamPair("search_results", uc.query)),
                includeOnlyTrackers = listOf(AnalyticsTracker::class, AppMetricaReporter::class),
                isImmediate = true
            )
            else -> Unit
        }
    }

    suspend fun trackPagesOpened() {
        // The pages event goes out first, so the suspending emit that follows cannot delay it.
        when (val uc = useCase) {
            is OfferListQueryUseCase -> analytics.trackCategoryEvent(
                "pages",
                arrayOf(ParamPair("search_results", uc.query)),
                includeOnlyTrackers = listOf(AnalyticsTracker::class, AppMetricaReporter::class),
                isImmediate = true
            )
            is OfferListQueryFiltersUseCase -> analytics.trackCategoryEvent(
                "pages",
                arrayOf(ParamPair("search_results", uc.query)),
                includeOnlyTrackers = listOf(AnalyticsTracker::class, AppMetricaReporter::class),
                isImmediate = true
            )
            is OfferListCategoryUseCase -> analytics.trackCategoryEvent(
                "pages",
                arrayOf(ParamPair("catalogue")),
                isImmediate = true
            )
            else -> Unit
        }
        // Category listings emit ("category", categoryId as text) and query listings emit
        // (eventCategoryName, query). Query-filter listings get a pages event above but no pair
        // here.
        when (val uc = useCase) {
            is OfferListCategoryUseCase -> eventFlow.emit(
                "category" to uc.categoryId.toString()
            )
            is OfferListQueryUseCase -> eventFlow.emit(
                eventCategoryName to uc.query
            )
            else -> Unit
        }
    }

    suspend fun sendOfferEvents(offer: OfferRepo, offers: List<OfferRepo>, position: Int, isFavourite: Boolean, offerStrategy: String, alias: String?) {
        // The favourite or unfavourite EAN event goes out on every call, before the slot is worked
        // out. The click below is also tracked in both directions.
        neonReporter.trackEanEvent(offer.ean, if (isFavourite) "favourite" else "unfavourite")

        // Analogs and expiring goods use fixed slots, three use case types supply their own
        // neonEventName, and every other type gives null.
        val slot = when (val uc = useCase) {
            is OfferListPersonalBannersUseCase -> uc.neonEventName
            is OfferListQueryUseCase -> uc.neonEventName
            is OfferListAnalogsUseCase -> RecommendationSlot.ANALOGS
            is OfferListExpiringGoodsUseCase -> RecommendationSlot.EXPIRING_GOODS
            is OfferListIdsUseCase -> uc.neonEventName
            else -> null
        }
        // The banner alias is kept only for the two offer-recommendation slots and ANALOGS; every
        // other slot, including null, sends an empty alias. trackBuyAction and trackItemClick
        // apply the same filter.
        val finalAlias = if (slot in listOf(
                RecommendationSlot.OFFER_RECOMMENDATION_OUT_STOCK,
                RecommendationSlot.OFFER_RECOMMENDATION,
                RecommendationSlot.ANALOGS
            )) {
            alias
        } else {
            null
        }

        // When offerStrategy is empty, the offer's own strategy is used.
        neonReporter.trackClick(offer.ean, slot, strategy = offerStrategy.ifEmpty { offer.strategy }, index = position, bannerAlias = finalAlias.orEmpty())

        // Listing-specific favourite events are sent only when adding a favourite, never when
        // removing one.
        if (isFavourite) {
            when (val uc = useCase) {
                is OfferListCategoryUseCase -> analytics.trackCategoryEvent(
                    "favourites",
                    arrayOf(ParamPair("catalogue", offer.id)),
                    isImmediate = true
                )
                is OfferListQueryUseCase -> {
                    // Marks the search as having an outcome before reporting success. The
                    // favourite event then carries the 1-based position, so position 0 is sent as
                    // 1.
                    outcomeReported = true
                    reportSuccessOnce(offers, position) { sendFavouritesSearch(position) }
                }
                is OfferListIdsUseCase -> when (uc.type) {
                    LAST_SEARCH -> analytics.trackCategoryEvent(
                        "favourites",
                        arrayOf(ParamPair("views_add")),
                        isImmediate = true
                    )
                    LAST_BUY -> analytics.trackCategoryEvent(
                        "favourites",
                        arrayOf(ParamPair("buy_add")),
                        isImmediate = true
                    )
                    else -> Unit
                }
                else -> Unit
            }
        }
    }

    fun trackAnalogClickOffer(
        offers: List<OfferRepo>,
        offer: OfferRepo,
        lastVisibleIndex: Int
    ) {
        // Set before any branch, so listings that send only the button_clicked event still mark an
        // outcome.
        outcomeReported = true
        analytics.trackCategoryEvent(
            "renrino_listing",
            arrayOf(ParamPair("button_clicked", offer.name)),
            isImmediate = true
        )
        when (useCase) {
            is OfferListQueryUseCase -> {
                analytics.trackCategoryEvent(
                    "analog_from",
                    arrayOf(ParamPair("search_click", offer.id)),
                    isImmediate = true
                )
                // The parent-item event name depends on whether the clicked offer is active.
                val name = if (offer.active) {
                    "search_item_clicked_available_parent_item"
                } else {
                    "search_item_clicked_unavailable_parent_item"
                }
                analytics.trackCategoryEvent(
                    "analog_from",
                    arrayOf(ParamPair(name, offer.id)),
                    isImmediate = true
                )
                // Counts toward search success with lastVisibleIndex, not with the clicked offer's
                // position.
                trackAnalogs(offers, lastVisibleIndex)
            }
            is OfferListCategoryUseCase -> {
                analytics.trackCategoryEvent(
                    "analog_from",
                    arrayOf(ParamPair("catalogue_click", offer.id)),
                    isImmediate = true
                )
                // Category listings never pass reportSuccessOnce's query check, so this only sends
                // the ANALOG event with lastVisibleIndex + 1.
                trackAnalogs(offers, lastVisibleIndex)
            }
            else -> Unit
        }
    }

    fun trackBuyAction(offers: List<OfferRepo>, changeOfferItem: ChangeOfferItem, alias: String?) {
        // Set for every use case type, before the slot is chosen.
        outcomeReported = true

        // Each branch sends its listing-specific buy events and yields the Neon slot used for the
        // click below.
        val slot = when (val uc = useCase) {
            is OfferListAnalogsUseCase -> {
                analytics.trackCategoryEvent(
                    "buy",
                    arrayOf(ParamPair("analog")),
                    isImmediate = true
                )
                // getOrNull skips the event when position falls outside offers instead of
                // throwing.
                if (changeOfferItem.buttonType == ButtonType.BUTTON || changeOfferItem.buttonType == ButtonType.PLUS)
                    offers.getOrNull(changeOfferItem.position)?.let {
                        analytics.trackCategoryEvent(
                            "renrino_listing",
                            arrayOf(ParamPair("button_buy_clicked", it.name)),
                            isImmediate = true
                        )
                    }
                RecommendationSlot.ANALOGS
            }
            is OfferListCategoryUseCase -> {
                // Category events depend on button type and amount. A PLUS tap with amount 2 sends
                // category/button_buy and buy/catalogue_quantity, but not buy/catalogue, which
                // needs BUTTON.
                if (changeOfferItem.buttonType == ButtonType.BUTTON || changeOfferItem.buttonType == ButtonType.PLUS)
                    analytics.trackCategoryEvent(
                        "category",
                        arrayOf(ParamPair("button_buy", uc.categoryName)),
                        isImmediate = true
                    )
                if (changeOfferItem.buttonType == ButtonType.BUTTON)
                    analytics.trackCategoryEvent(
                        "buy",
                        arrayOf(ParamPair("catalogue")),
                        isImmediate = true
                    )
                if (changeOfferItem.amount > 1)
                    analytics.trackCategoryEvent(
                        "buy",
                        arrayOf(ParamPair("catalogue_quantity")),
                        isImmediate = true
                    )
                null
            }
            is OfferListIdsUseCase -> uc.type
                ?.let { it.toNeonEventName() }
                ?: uc.neonEventName
            is OfferListIngredientUseCase -> null
            is OfferListQueryUseCase -> {
                // The use case receives the change before any search events are sent.
                uc.applyOfferChange(changeOfferItem)
                trackBuyButton(changeOfferItem)
                // In this method only a BUTTON tap can count as search success. A PLUS tap still
                // gets BUTTON_BUY_MORE through trackBuyButton.
                if (changeOfferItem.buttonType == ButtonType.BUTTON)
                    reportSuccessOnce(offers, changeOfferItem.position) { sendBuyButton(changeOfferItem) }
                uc.neonEventName
            }
            is OfferListPersonalBannersUseCase -> uc.neonEventName
            is OfferListExpiringGoodsUseCase -> uc.neonEventName
            else -> null
        }
        val finalAlias = if (slot in listOf(
                RecommendationSlot.OFFER_RECOMMENDATION_OUT_STOCK,
                RecommendationSlot.OFFER_RECOMMENDATION,
                RecommendationSlot.ANALOGS
            )) {
            alias
        } else {
            null
        }
        // The Neon click uses the item's SKU, strategy and position. The EAN event below is
        // labelled with buttonTypeLabel of the button type.
        neonReporter.trackClick(changeOfferItem.sku, slot, changeOfferItem.strategy, changeOfferItem.position, bannerAlias = finalAlias.orEmpty())
        neonReporter.trackEanEvent(changeOfferItem.sku, changeOfferItem.buttonType.buttonTypeLabel())
    }

    fun trackItemClick(offers: List<OfferRepo>, offer: OfferRepo, position: Int, strategy: String, alias: String?, specOffer: Boolean) {
        // As in trackBuyAction, each branch sends listing-specific click events and yields the
        // slot for the Neon click.
        val slot = when (val uc = useCase) {
            is OfferListIdsUseCase -> {
                // Three compilation types have fixed names. Any other type sends its enum name,
                // and a null type sends an empty name.
                val name = when (uc.type) {
                    DAILY_OFFERS -> "daily_offer"
                    LAST_SEARCH -> "last_search"
                    LAST_BUY -> "last_buy"
                    else -> uc.type?.name ?: ""
                }
                analytics.trackCategoryEvent(
                    "item_clicked",
                    arrayOf(ParamPair(name, offer.id)),
                    isImmediate = true
                )
                // Same slot fallback as the id branch of trackBuyAction.
                uc.type?.let { it.toNeonEventName() } ?: uc.neonEventName
            }
            is OfferListCategoryUseCase -> {
                // A category click sends three events: a catalog view with id, name, price and
                // category id, then two click events keyed by offer id.
                analytics.trackCategoryEvent(
                    "catalog_item_view",
                    arrayOf(
                        ParamPair("id", offer.id),
                        ParamPair("name", offer.name),
                        ParamPair("price", offer.price),
                        ParamPair("category", uc.categoryId)
                    ),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "item_clicked",
                    arrayOf(ParamPair("category", offer.id)),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "category",
                    arrayOf(ParamPair("item_click", offer.id)),
                    isImmediate = true
                )
                null
            }
            is OfferListQueryUseCase -> {
                // Only query listings mark an outcome on a plain item click. Search success is
                // checked against the clicked position.
                outcomeReported = true
                reportSuccessOnce(offers, position) { sendProductClick(position, offer) }
                analytics.trackCategoryEvent(
                    "item_clicked",
                    arrayOf(ParamPair("search", offer.id)),
                    isImmediate = true
                )
                uc.neonEventName
            }
            is OfferListPersonalBannersUseCase -> {
                analytics.trackCategoryEvent(
                    "item_clicked",
                    arrayOf(ParamPair("special", offer.id)),
                    isImmediate = true
                )
                uc.neonEventName
            }
            is OfferListIngredientUseCase -> {
                analytics.trackCategoryEvent(
                    "item_clicked",
                    arrayOf(ParamPair("active_ingredient", offer.id)),
                    isImmediate = true
                )
                null
            }
            is OfferListExpiringGoodsUseCase -> uc.neonEventName
            is OfferListAnalogsUseCase -> RecommendationSlot.ANALOGS
            else -> null
        }
        // The promo event carries a map with the offer id and the special ids, joined by
        // joinToString's default ", " separator: ids 5 and 7 give "5, 7". It goes only to the
        // single tracker named.
        if (specOffer) {
            analytics.trackCategoryEvent(
                "promo_popular",
                arrayOf(ParamPair("item_in_promo_popular_clicked", hashMapOf(
                    "item_id" to offer.id,
                    "promos_id" to offer.specials.map { special -> special.id }.joinToString(
                    )
                    )
                )),
                includeOnlyTrackers = listOf(AppMetricaReporter::class),
                isImmediate = true
            )
        }
        val finalAlias = if (slot in listOf(
                RecommendationSlot.OFFER_RECOMMENDATION_OUT_STOCK,
                RecommendationSlot.OFFER_RECOMMENDATION,
                RecommendationSlot.ANALOGS
            )) {
            alias
        } else {
            null
        }
        // When the strategy argument is empty, the offer's own strategy is used. The alias is
        // filtered as in sendOfferEvents.
        neonReporter.trackClick(
            offer.ean, slot,
            strategy = strategy.ifEmpty { offer.strategy },
            index = position,
            bannerAlias = finalAlias.orEmpty()
        )
    }

    fun trackOutOfStock(offers: List<OfferRepo>) {
        // Only the first offer is checked. An empty list counts as active, so nothing is sent.
        val active = offers.getOrNull(0)?.active ?: true
        when (useCase) {
            is OfferListQueryUseCase -> {
                // OUT_OF_STOCK is sent only for query listings whose first result is inactive.
                if (!active) {
                    analytics.trackEvent(
                        SearchEvent(
                            type = SearchEvent.SerpEventType.OUT_OF_STOCK,
                            query = (useCase as OfferListQueryUseCase).query
                        )
                    )
                }
            }
            else -> Unit
        }
    }

    fun trackCount(count: Int) {
        // Sends the count unchanged as a COUNT search event, whatever the listing type.
        analytics.trackEvent(SearchEvent(
            type = SearchEvent.SerpEventType.COUNT,
            count = count
        ))
    }

    fun trackSnippet(snippet: AdvBanner?) {
        // A null banner is ignored.
        if (snippet == null) return
        // The banner's offer becomes a one-element EAN list through toString, with no slot.
        neonReporter.trackLoads(
            eans = listOf(snippet.offer.toString()),
            slot = null,
            bannerAlias = snippet.alias
        )
    }

    fun trackBannerClick(snippet: AdvBanner) {
        // The click counterpart of trackSnippet: the banner's offer as a single SKU string.
        neonReporter.trackClick(ean = snippet.offer.toString(), bannerAlias = snippet.alias)
    }

    fun trackViewedOffers(snippetEventSet: Set<OfferRepo>, skuMap: Map<String, String>?) {
        // Sends one VIEW_OFFER ecommerce event per offer in the set, so offers that are equal are
        // reported once.
        snippetEventSet.forEach {
            analytics.trackEcommerceEvent(
                EcommerceEvent(
                    AnalyticsManager.EcommerceAction.VIEW_OFFER,
                    offer = it
                )
            )
        }
        // Only the map values are sent, one snippet_shown event each. The keys are ignored, and a
        // null map sends nothing.
        skuMap?.forEach {
            analytics.trackCategoryEvent(
                "renrino_listing",
                arrayOf(ParamPair("snippet_shown", it.value)),
                isImmediate = true
            )
        }
    }

    /**
     * Routes analog clicks through reportSuccessOnce using lastVisibleIndex, then sends ANALOG
     * with that index plus one.
     */
    private fun trackAnalogs(offers: List<OfferRepo>, lastVisibleIndex: Int) = reportSuccessOnce(offers, lastVisibleIndex) { sendAnalogEvent(lastVisibleIndex) }

    // Reports a successful search once when one of the first ten items is used, then runs the action.
    private fun reportSuccessOnce(offers: List<OfferRepo>, position: Int, action: () -> Unit) {
        val uc = useCase
        // Position 9 qualifies and 10 does not. The flag is set even when offers is empty; in that
        // case no SUCCESS event goes out and the single chance is used up.
        if (position < 10 && !successReported && uc is OfferListQueryUseCase) {
            successReported = true
            if (offers.isNotEmpty()) {
                analytics.trackEvent(
                    SearchEvent(
                        type = SearchEvent.SerpEventType.SUCCESS,
                        query = uc.query
                    )
                )
            }
        }
        // Runs on every call, whether or not success was reported.
        action()
    }

    private fun sendAnalogEvent(position: Int) {
        // itemId is 1-based: index 0 is sent as 1.
        analytics.trackEvent(
            SearchEvent(
                type = SearchEvent.SerpEventType.ANALOG,
                itemId = position + 1
            )
        )
    }

    private fun sendProductClick(position: Int, offer: OfferRepo) {
        // Adds the offer's three flags to the 1-based click position.
        analytics.trackEvent(
            SearchEvent(
                type = SearchEvent.SerpEventType.PRODUCT_CLICK,
                itemId = position + 1,
                isStm = offer.isSTM,
                isVmt = offer.isVMT,
                isIsg = offer.isShelfLifeExpired
            )
        )
    }

    private fun sendFavouritesSearch(position: Int) {
        // Limited to the two listed trackers; the position is sent 1-based.
        analytics.trackCategoryEvent(
            "favourites",
            arrayOf(ParamPair("search", position + 1)),
            includeOnlyTrackers = listOf(AnalyticsTracker::class, AppMetricaReporter::class),
            isImmediate = true
        )
    }

    private fun trackBuyButton(offerChanged: ChangeOfferItem) {
        // Only BUTTON and PLUS produce events, as BUTTON_BUY and BUTTON_BUY_MORE with 1-based
        // positions. Other button types send nothing.
        when (offerChanged.buttonType) {
            ButtonType.BUTTON -> {
                analytics.trackEvent(
                    SearchEvent(
                        type = SearchEvent.SerpEventType.BUTTON_BUY,
                        itemId = offerChanged.position + 1
                    )
                )
            }
            ButtonType.PLUS -> {
                analytics.trackEvent(
                    SearchEvent(
                        type = SearchEvent.SerpEventType.BUTTON_BUY_MORE,
                        itemId = offerChanged.position + 1
                    )
                )
            }
            else -> Unit
        }
    }

    private fun sendBuyButton(offerChanged: ChangeOfferItem) {
        // Reached only for BUTTON taps on query listings, through reportSuccessOnce in
        // trackBuyAction.
        analytics.trackCategoryEvent(
            "button_buy",
            arrayOf(ParamPair("search", offerChanged.position + 1)),
            includeOnlyTrackers = listOf(AnalyticsTracker::class, AppMetricaReporter::class),
            isImmediate = true
        )
    }

    private fun notifySearchEvent(position: Int) {
        // Called only from trackUnavailableNotify, for query listings.
        analytics.trackEvent(
            SearchEvent(
                type = SearchEvent.SerpEventType.NOTIFY_SEARCH,
                itemId = position + 1
            )
        )
    }

    fun trackButtonBuy(position: Int, compilationType: CompilationType) {
        // Only LAST_SEARCH and LAST_BUY send an event; any other compilation returns early. Unlike
        // the search events, the position is sent as given, without adding one.
        val ani = when (compilationType) {
            LAST_SEARCH -> "last_search"
            LAST_BUY -> "last_buy"
            else -> return
        }
        analytics.trackCategoryEvent(
            "button_buy",
            arrayOf(ParamPair(ani, position)),
            isImmediate = true
        )
    }

    fun trackBuyFromLastCompilation(changeOfferItem: ChangeOfferItem) {
        val uc = useCase
        // Sends only for an id-based listing with a BUTTON or PLUS tap and a LAST_SEARCH or
        // LAST_BUY compilation. Every other case returns with nothing sent. The item id is the
        // parameter value.
        if (uc !is OfferListIdsUseCase) return
        val ani = when (changeOfferItem.buttonType) {
            ButtonType.BUTTON, ButtonType.PLUS -> when (uc.type) {
                LAST_SEARCH -> "last_search"
                LAST_BUY -> "last_buy"
                else -> return
            }
            else -> return
        }
        analytics.trackCategoryEvent(
            "button_buy",
            arrayOf(ParamPair(ani, changeOfferItem.id)),
            isImmediate = true
        )
    }

    fun trackAnalogsListing(offerName: String) {
        // Sends the offer name under economy/listing, whatever the listing type.
        analytics.trackCategoryEvent(
            "economy",
            arrayOf(ParamPair("listing", offerName)),
            isImmediate = true
        )
    }

    fun trackBuyChange(changeOfferItem: ChangeOfferItem) {
        // Marks an outcome for every button type, although only BUTTON and PLUS send an event.
        outcomeReported = true
        when (changeOfferItem.buttonType) {
            ButtonType.BUTTON, ButtonType.PLUS -> analytics.trackCategoryEvent(
                "button_buy",
                arrayOf(ParamPair("category", changeOfferItem.id)),
                isImmediate = true
            )
            else -> Unit
        }
    }

    fun trackPromoAddToCart(offerId: Int, isPromo: Boolean) {
        // Nothing is sent when isPromo is false. The map holds only the item id and goes to one
        // tracker.
        if (isPromo) analytics.trackCategoryEvent(
            "add_to_cart_promo",
            arrayOf(ParamPair("promo_popular", hashMapOf("item_id" to offerId))),
            includeOnlyTrackers = listOf(AppMetricaReporter::class),
            isImmediate = true
        )
    }

    fun trackUnavailableNotify(offers: List<OfferRepo>, offer: OfferRepo, lastVisibleIndex: Int) {
        // Marks an outcome before branching, so any notify tap stops trackUnsuccessful from
        // sending.
        outcomeReported = true
        when (val uc = useCase) {
            is OfferListIdsUseCase -> when (uc.type) {
                // Daily offers send only the notify event. Other compilation types fall to a
                // branch that sends offer.name, while the outer fallback sends offer.id. Both use
                // notify_ plus eventCategoryName, e.g. "notify_catalogue".
                DAILY_OFFERS ->
                    analytics.trackCategoryEvent(
                        "unavailable_item_notify",
                        arrayOf(ParamPair("tovar_dnya", offer.id)),
                        isImmediate = true
                    )
                LAST_SEARCH -> {
                    analytics.trackCategoryEvent(
                        "unavailable_item",
                        arrayOf(ParamPair("notify_main_last_search", offer.id)),
                        isImmediate = true
                    )
                    analytics.trackCategoryEvent(
                        "unavailable_item_notify",
                        arrayOf(ParamPair("last_search", offer.id)),
                        isImmediate = true
                    )
                }
                LAST_BUY -> {
                    analytics.trackCategoryEvent(
                        "unavailable_item",
                        arrayOf(ParamPair("notify_main_last_buy", offer.id)),
                        isImmediate = true
                    )
                    analytics.trackCategoryEvent(
                        "unavailable_item_notify",
                        arrayOf(ParamPair("last_buy", offer.id)),
                        isImmediate = true
                    )
                }
                else ->
                    analytics.trackCategoryEvent(
                        "unavailable_item",
                        arrayOf(ParamPair("notify_$eventCategoryName", offer.name)),
                        isImmediate = true
                    )
            }
            is OfferListPersonalBannersUseCase -> {
                analytics.trackCategoryEvent(
                    "unavailable_item",
                    arrayOf(ParamPair("notify_special", offer.id)),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "unavailable_item_notify",
                    arrayOf(ParamPair("special", offer.id)),
                    isImmediate = true
                )
            }
            is OfferListQueryUseCase -> {
                analytics.trackCategoryEvent(
                    "unavailable_item",
                    arrayOf(ParamPair("notify_search", offer.id)),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "unavailable_item_notify",
                    arrayOf(ParamPair("search", offer.id)),
                    isImmediate = true
                )
                // Query listings also count toward search success with lastVisibleIndex and send
                // NOTIFY_SEARCH with that index plus one.
                reportSuccessOnce(offers, lastVisibleIndex) { notifySearchEvent(lastVisibleIndex) }
            }
            is OfferListCategoryUseCase -> {
                analytics.trackCategoryEvent(
                    "unavailable_item",
                    arrayOf(ParamPair("notify_category", offer.id)),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "unavailable_item_notify",
                    arrayOf(ParamPair("category", offer.id)),
                    isImmediate = true
                )
            }
            is OfferListIngredientUseCase -> {
                analytics.trackCategoryEvent(
                    "unavailable_item",
                    arrayOf(ParamPair("notify_active_ingredient", offer.id)),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "unavailable_item_notify",
                    arrayOf(ParamPair("active_ingredient", offer.id)),
                    isImmediate = true
                )
            }
            else -> analytics.trackCategoryEvent(
                "unavailable_item",
                arrayOf(ParamPair("notify_$eventCategoryName", offer.id)),
                isImmediate = true
            )
        }
    }

    fun trackUnavailableUnnotify(offer: OfferRepo) {
        // Set before branching, for every listing type.
        outcomeReported = true
        when (useCase.let { it }) {
            else -> Unit
        }
        // Mirrors trackUnavailableNotify with unnotify_ keys, with three differences. Other
        // compilation types send nothing, personal banners send only the unavailable_item_unnotify
        // event, and query listings skip the success check.
        when (val uc = useCase) {
            is OfferListIdsUseCase -> when (uc.type) {
                DAILY_OFFERS -> analytics.trackCategoryEvent(
                    "unavailable_item_unnotify",
                    arrayOf(ParamPair("tovar_dnya", offer.id)),
                    isImmediate = true
                )
                LAST_SEARCH -> {
                    analytics.trackCategoryEvent(
                        "unavailable_item",
                        arrayOf(ParamPair("unnotify_main_last_search", offer.id)),
                        isImmediate = true
                    )
                    analytics.trackCategoryEvent(
                        "unavailable_item_unnotify",
                        arrayOf(ParamPair("last_search", offer.id)),
                        isImmediate = true
                    )
                }
                LAST_BUY -> {
                    analytics.trackCategoryEvent(
                        "unavailable_item",
                        arrayOf(ParamPair("unnotify_main_last_buy", offer.id)),
                        isImmediate = true
                    )
                    analytics.trackCategoryEvent(
                        "unavailable_item_unnotify",
                        arrayOf(ParamPair("last_buy", offer.id)),
                        isImmediate = true
                    )
                }
                else -> Unit
            }
            is OfferListQueryUseCase -> {
                analytics.trackCategoryEvent(
                    "unavailable_item",
                    arrayOf(ParamPair("unnotify_search", offer.id)),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "unavailable_item_unnotify",
                    arrayOf(ParamPair("search", offer.id)),
                    isImmediate = true
                )
            }
            is OfferListCategoryUseCase -> {
                analytics.trackCategoryEvent(
                    "unavailable_item",
                    arrayOf(ParamPair("unnotify_category", offer.id)),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "unavailable_item_unnotify",
                    arrayOf(ParamPair("category", offer.id)),
                    isImmediate = true
                )
            }
            is OfferListIngredientUseCase -> {
                analytics.trackCategoryEvent(
                    "unavailable_item",
                    arrayOf(ParamPair("unnotify_active_ingredient", offer.id)),
                    isImmediate = true
                )
                analytics.trackCategoryEvent(
                    "unavailable_item_unnotify",
                    arrayOf(ParamPair("active_ingredient", offer.id)),
                    isImmediate = true
                )
            }
            is OfferListPersonalBannersUseCase -> analytics.trackCategoryEvent(
                "unavailable_item_unnotify",
                arrayOf(ParamPair("special", offer.id)),
                isImmediate = true
            )
            else -> analytics.trackCategoryEvent(
                "unavailable_item",
                arrayOf(ParamPair("unnotify_$eventCategoryName", offer.id)),
                isImmediate = true
            )
        }
    }

    fun trackRecipeSearch(isNoResultSearch: Boolean) {
        // The boolean picks the parameter name. The value is the fixed "emias" string, and the
        // event goes to the two listed trackers.
        val type = if (isNoResultSearch) "no_result_search"
                   else "visit_search"
        analytics.trackCategoryEvent(
            "recipe",
            arrayOf(ParamPair(type, "emias")),
            includeOnlyTrackers = listOf(
                AppMetricaReporter::class, AnalyticsTracker::class
            ),
            isImmediate = true
        )
    }
}
