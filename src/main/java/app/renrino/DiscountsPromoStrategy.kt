package app.renrino

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.checkout2.OrderRepository
import app.neon.NeonReporter
import app.catalog.state.CatalogDataState
import app.catalog.state.ContentType
import app.offers.cart.CartOffersStrategy
import app.offers.cart.FavoritesLogger
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialOffersRepo
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * Offers the discount and promo slider for the cart. It loads one batch of special offers and has
 * no further pages.
 */
class DiscountsPromoStrategy(
    private val offersType: RecommendationSlot? = null,
    private val repoCatalogue: RepoCatalogue,
    private val repoOrder: OrderRepository,
    private val analytics: AnalyticsManager,
    override val strategyFavoritesLogger: FavoritesLogger,
    override val neonReporter: NeonReporter,
) : CartOffersStrategy.DiscountsStrategy,
    // The presenter's "show all" reads a discounts list's offers as a special recommendation view's.
    CartOffersStrategy.SpecialRecommendationView {

    override val source = Source.DISCOUNTS_AND_PROMO
    override val offers = mutableListOf<OfferRepo>()

    // The list's recommendation slot: the one it was made for, else the promotions' slot.
    override val neonEventName: RecommendationSlot = offersType ?: RecommendationSlot.PROMO

    // Its buy taps report as the daily offer's ("buy_main_daily_offer"): it is laid out as that list.
    override val type = ContentType.DailyStrategy

    override var specialOffers: SpecialOffersRepo? = null

    private var itemsCount = 0

    // The loaded offers and their count (one batch: the count is the list's size).
    private val dataState = MutableStateFlow(CatalogDataState())

    override val data: StateFlow<CatalogDataState> = dataState.asStateFlow()
    val paginationState: StateFlow<List<OfferRepo>> = data

    // The slider tag depends on the item count read from the order repository before loading
    private fun getSliderTag(): String = when (itemsCount > 0) {
        true -> "may_be_interesting"
        false -> "promo_polular"
    }

    private fun trackPopularNotLoaded() {
        analytics.trackCategoryEvent(
            category = "promos_promocodes",
            args = arrayOf(ParamPair("promo_popular_not_loaded", getSliderTag())),
            includeOnlyTrackers = listOf(AppMetricaReporter::class),
            isImmediate = true,
        )
    }

    private fun trackPopularShown() {
        analytics.trackCategoryEvent(
            category = "promos_promocodes",
            args = arrayOf(ParamPair("promos_procodes_popular_items_slider_shown", getSliderTag())),
            includeOnlyTrackers = listOf(AppMetricaReporter::class),
            isImmediate = true,
        )
    }

    override suspend fun loadPage(isNewSearch: Boolean): OffersWithPagination {
        // Reuse already loaded offers unless a reload is requested
        if ((isNewSearch || offers.isEmpty()).not()) {
            return OffersWithPagination.Offers(offers, offers.size to 0)
        }
        // This must be read before either tracking call, because getSliderTag picks its tag from
        // itemsCount.
        itemsCount = repoOrder.getOrderState().count
        // Loads up to 50 offers. If the load fails, the previous offers, specialOffers and flow
        // value stay as they were, and no analytics event is sent.
        return repoCatalogue.loadSpecialOffers(50).getOrNull()?.let { offersData ->
            if (offersData.offers.isNotEmpty()) {
                trackPopularShown()
            } else {
                trackPopularNotLoaded()
            }
            specialOffers = offersData
            offers.clear()
            offers.addAll(offersData.offers)
            // Emits a copy, so collectors don't see later clear or addAll calls on the backing
            // list.
            dataState.emit(CatalogDataState(offers.toList(), offers.size))

            // The result carries the backing list itself, so it changes on the next reload.
            OffersWithPagination.Offers(offers, offers.size to 0)
        } ?: OffersWithPagination.Offers(offers, offers.size to 0)
    }

    override fun onBuyClick(position: Int, isAutoBuy: Boolean) {
        // position must index the current offers. An out-of-range value throws
        // IndexOutOfBoundsException before any event is sent.
        val offer = offers[position]
        analytics.trackCategoryEvent(
            category = "main",
            args = arrayOf(ParamPair("buy_main_daily_offer")),
            isImmediate = true,
        )
        // The id and the name go out as two separate events under the same key.
        if (isAutoBuy) {
            analytics.trackCategoryEvent(
                category = "button_buy",
                args = arrayOf(ParamPair("main_daily_offer", offer.id)),
                isImmediate = true,
            )
            analytics.trackCategoryEvent(
                category = "button_buy",
                args = arrayOf(ParamPair("main_daily_offer", offer.name)),
                isImmediate = true,
            )
        }
    }

    fun getCartState(): RecommendationSlot? = offersType

    // getOffers()/getSource() are the offers/source properties' own getters (CartOffersStrategy); favoritesLoggerProvider
    // is strategyFavoritesLogger.
    val favoritesLoggerProvider: FavoritesLogger = strategyFavoritesLogger
}
