package app.offers.cart

import app.catalog.state.CatalogDataState
import app.catalog.state.ContentType
import app.catalog.state.HorizontalProductViewState
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialOffersRepo
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * What one horizontal product list loads and reports, as [CartOffersPresenter] drives it: [offers] the
 * loaded offers, [data] the same as the list's state, [loadPage] (re)loads them. Clicks, views and
 * add-to-cart taps go to the recommendation tracker under the list's [neonEventName].
 */
interface CartOffersStrategy : ComposableType {
    val source: Source
    val neonEventName: RecommendationSlot
    val strategyFavoritesLogger: FavoritesLogger
    val neonReporter: NeonReporter
    val offers: List<OfferRepo>
    val data: StateFlow<CatalogDataState>
    val offersFlow: Flow<List<OfferRepo>> get() = data.map { it.listState }
    val screenName: String get() = source.screen

    suspend fun loadPage(isNewSearch: Boolean): OffersWithPagination

    /** A buy tap on the offer at [position]; [isAutoBuy] when the cart is changed directly (buy/plus button). */
    fun onBuyClick(position: Int, isAutoBuy: Boolean)

    fun onAddToFavorites() = strategyFavoritesLogger.logFavourites()

    fun reportProductClick(ean: String, screenName: String, productId: String, position: Int) =
        neonReporter.trackClick(ean, neonEventName, index = position, pageType = screenName)

    fun reportImpressions(products: List<HorizontalProductViewState>, screenName: String, analogs: Boolean) =
        neonReporter.trackViews(products.map { it.ean }, neonEventName, strategies = products.map { it.strategy }, pageType = screenName)

    fun reportAddToCart(ean: String, screenName: String, strategy: String, position: Int) =
        neonReporter.trackClick(ean, neonEventName, strategy, position, pageType = screenName)

    fun trackButtonClick(ean: String, label: String) = neonReporter.trackEanEvent(ean, label)

    /** Favourite state and product-card opens: the lists here record nothing more than the tracker calls above. */
    suspend fun setFlag(ean: String, flag: Boolean) {}

    fun markOpened() {}

    /** A list that pages: [pageInfo] what the server said about all its offers. */
    interface PaginatedStrategy : CartOffersStrategy {
        val pageInfo: CatalogDataState?
        suspend fun loadNextPage(): OffersWithPagination
    }

    interface ExpiringGoodsStrategyContract : CartOffersStrategy {
        val totalCount: Int
        suspend fun loadNextPage(): OffersWithPagination
    }

    interface DiscountsStrategy : CartOffersStrategy {
        val specialOffers: SpecialOffersRepo?
    }

    /** A list of unavailable offers: checking one subscribes to its return. */
    interface UnavailableStrategy : CartOffersStrategy

    interface SpecialRecommendationView : CartOffersStrategy

    /** A list that follows a successful add-to-cart with a popup ([runSuspended] hands whether the offer is in stock). */
    interface SuspendableStrategy : CartOffersStrategy {
        suspend fun runSuspended(block: suspend (Boolean) -> Unit)
    }

    interface Daily : CartOffersStrategy

    /** The home page's wow-sales list. */
    interface WowSalesStrategy : CartOffersStrategy

    /** The home page's personal recommendations ("special for you"). */
    interface RecommendedOffersStrategy : CartOffersStrategy

    /**
     * The thank page's list of the offers the user looked at (app/renrino's DiscountsRecommendationPresenter), in the
     * form the presenter is written: [fetchOffers] loads the page, [dataFlow] holds the offers, [router] logs favourites,
     * [getSearchType] is its slot (the promo slot when none is given, as the discounts list's).
     */
    interface DiscountsRecommendationView : CartOffersStrategy {
        val router: FavoritesLogger
        val dataFlow: StateFlow<List<OfferRepo>>
        fun getSearchType(): RecommendationSlot?
        suspend fun fetchOffers(isRefresh: Boolean): OffersWithPagination

        override val neonEventName: RecommendationSlot get() = getSearchType() ?: RecommendationSlot.PROMO
        override val strategyFavoritesLogger: FavoritesLogger get() = router
        override val data: StateFlow<CatalogDataState> get() = CatalogDataFlow(dataFlow)
        override val type: ContentType get() = ContentType.DailyStrategy
        override suspend fun loadPage(isNewSearch: Boolean): OffersWithPagination = fetchOffers(isNewSearch)
    }

    /** The analogues of an offer (app/renrino/RenrinoPresenter). */
    interface RenrinoOffersStrategy : CartOffersStrategy

    /** The analogues sheet's list (app/renrino/AnalogueBottomSheetPresenter): adding an analogue takes the offer out of the cart. */
    interface AnalogueBottomSheetStrategy : RenrinoOffersStrategy, SuspendableStrategy
}

typealias DiscountsRecommendationView = CartOffersStrategy.DiscountsRecommendationView

/** A list of offers read as the list's state (its count the list's size). */
private class CatalogDataFlow(private val offers: StateFlow<List<OfferRepo>>) : StateFlow<CatalogDataState> {
    override val value: CatalogDataState get() = offers.value.let { CatalogDataState(it, it.size) }
    override val replayCache: List<CatalogDataState> get() = listOf(value)
    override suspend fun collect(collector: FlowCollector<CatalogDataState>): Nothing =
        offers.collect { collector.emit(CatalogDataState(it, it.size)) }
}
