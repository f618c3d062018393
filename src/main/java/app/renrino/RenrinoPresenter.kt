/*
 * Loads analogue offers for a main offer from the catalogue, keeps them in a mutable list and
 * publishes a snapshot through a state flow, while reporting buys and favourites to analytics.
 * loadPage must run before onBuyClick, since buy clicks index into the list it fills. The
 * favourites logger and the Neon reporter come lazily from Koin and are exposed as the strategy's
 * members.
 */
package app.renrino

import app.neon.NeonReporter
import app.offers.cart.FavoritesLogger
import app.offers.cart.CartOffersStrategy
import app.recommendation2.RecommendationSlot
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.catalog.state.CatalogDataState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.java.KoinJavaComponent.inject
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import java.util.TreeMap
import app.catalog.state.ContentType
import org.koin.core.parameter.parametersOf

open class RenrinoPresenter(
    private val mainOffer: OfferRepo,
    private val trackVmt: Boolean,
    private val repoCatalogue: RepoCatalogue,
    private val analytics: AnalyticsManager
) : CartOffersStrategy.RenrinoOffersStrategy {

    override val source: Source
        get() = Source.RENRINO_LISTING

    override val neonEventName: RecommendationSlot
        get() = RecommendationSlot.ANALOGS

    override val strategyFavoritesLogger: FavoritesLogger
        get() = favoritesLogger.value

    override val neonReporter: NeonReporter
        get() = tracker.value

    override val data: StateFlow<CatalogDataState>
        get() = flow

    val cartFlow: StateFlow<CatalogDataState>
        get() = data

    /**
     * Backing mutable flow; loadPage is its only writer and emits on every call.
     */
    private val _renrinoFlow = MutableStateFlow(CatalogDataState())
    private val flow: StateFlow<CatalogDataState> = _renrinoFlow

    private val favoritesLogger: Lazy<FavoritesLogger> = inject(FavoritesLogger::class.java) { parametersOf(RecommendationSlot.ANALOGS) }
    private val tracker: Lazy<NeonReporter> = inject(NeonReporter::class.java)
    /**
     * Kept across loadPage calls, so a query key set once stays until it is overwritten; the
     * TreeMap orders entries by key.
     */
    private val params = TreeMap<String, Any>()
    val renrino: MutableList<OfferRepo> = mutableListOf()
    override val offers: List<OfferRepo> get() = renrino
    override val type: ContentType get() = ContentType.DailyStrategy

    fun onFavouritesClick() {
        analytics.logEvent("favourites", arrayOf(ParamPair("product_analog")), sendNow = true)
    }

    /**
     * Logs two analog_from events per click, first for the tapped item and then for the main
     * offer. For example, tapping an inactive analogue with main=true logs offer_unavailable_buy
     * for it, then button_buy, then offer_buy or offer_unavailable_buy for the main offer
     * depending on its active flag. index must be valid for renrino, or the lookup throws.
     */
    override fun onBuyClick(index: Int, main: Boolean) {
        val item = renrino[index]
        when {
            (mainOffer.id != item.id) -> {
                val key = if (item.active) "offer_buy" else "offer_unavailable_buy"
                analytics.logEvent("analog_from", arrayOf(ParamPair(key, item.id)), sendNow = true)
                if (main) {
                    analytics.logEvent("button_buy", arrayOf(ParamPair("renrino_offers", item.id)), sendNow = true)
                }
            }

            else -> analytics.logEvent("analog_from", arrayOf(ParamPair("offer_adv_buy", item.id)), sendNow = true)
        }
        if (mainOffer.id != item.id) {
            val key = if (mainOffer.active) "offer_buy" else "offer_unavailable_buy"
            analytics.logEvent("analog_from", arrayOf(ParamPair(key, mainOffer.id)), sendNow = true)
        } else {
            val key = if (mainOffer.active) "offer_adv_buy" else "offer_unavailable_adv_buy"
            analytics.logEvent("analog_from", arrayOf(ParamPair(key, mainOffer.id)), sendNow = true)
        }
    }

    /**
     * Each call replaces renrino with the fetched list and emits it; with no renrino the list
     * is left as is and BlankOffers is returned.
     */
    override suspend fun loadPage(isNewSearch: Boolean): OffersWithPagination {
        val container = if (mainOffer.isRenrinoEmpty()) {
            OffersWithPagination.BlankOffers
        } else {
            // Filters, sorting and paging are passed to the catalogue as query parameters
            val filters = mainOffer.renrino.filters.list
            filters.forEach {
                params["filters[${it.key}][]"] = it.value
            }
            val sort = PaginationSortAndFilterParams().apply {
                setSort(SortType.PRICE_ASC)
            }
            params["sort"] = sort.sort
            params["order"] = sort.order
            // Offset and limit are the defaults of a fresh PaginationSortAndFilterParams after
            // price-ascending sort is set.
            params["offset"] = sort.offset.toString()
            params["limit"] = sort.limit.toString()
            repoCatalogue.getRenrinoForFullOffer(
                mainOffer.renrino.promoted.map { it.offerId },
                params.mapValues { it.value.toString() }
            ).getOrNull()?.let {
                // Joins the two lists of the result. A null first list or a null result gives an
                // empty list, which still replaces renrino.
                it.first?.plus(it.second)
            }.orEmpty().let {
                renrino.clear()
                renrino.addAll(it)
            }
            trackVmtExists(renrino)
            neonReporter.trackRecommendations(
                eanList = renrino.map { it.ean },
                listType = neonEventName,
                seedEan = mainOffer.ean
            )
            // Passes the live list itself, with its count as the first pagination value and 0 as
            // the second.
            OffersWithPagination.Offers(renrino, renrino.count() to 0)
        }
        // Emitted in both branches, and in the blank case renrino keeps its previous contents.
        // toList gives collectors a copy that later clears do not touch.
        _renrinoFlow.emit(CatalogDataState(renrino.toList(), renrino.size))
        return container
    }

    /**
     * Logs the VMT event only when tracking is on and at least one fetched offer is VMT.
     */
    private fun trackVmtExists(list: List<OfferRepo>) {
        when {
            !trackVmt -> Unit
            list.isEmpty() -> Unit
            list.any { it.isVMT } -> analytics.logEvent("analog_from", arrayOf(ParamPair("bottomsheet_renrino_vmt_exist", mainOffer.id)), sendNow = true)
        }
    }
}
