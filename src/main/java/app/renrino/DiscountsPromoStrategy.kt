package app.renrino

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.checkout2.OrderRepository
import app.neon.NeonReporter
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
    strategyFavoritesLogger: FavoritesLogger,
    override val neonReporter: NeonReporter,
) : CartOffersStrategy.DiscountsStrategy {

    private val source = Source.DISCOUNTS_AND_PROMO
    private val offers = mutableListOf<OfferRepo>()

    override var specialOffers: SpecialOffersRepo? = null

    private var itemsCount = 0

    private val offersFlow = MutableStateFlow<List<OfferRepo>>(emptyList())

    override val data = offersFlow.asStateFlow()
    override val paginationState: StateFlow<List<OfferRepo>> = offersFlow.asStateFlow()

    // The slider tag depends on the item count read from the order repository before loading
    private fun getSliderTag(): String = when (itemsCount > 0) {
        true -> "may_be_interesting"
        false -> "promo_polular"
    }

    private fun trackPopularNotLoaded() {
        analytics.trackCategoryEvent(
            category = "promos_promocodes",
            paramsPairs = arrayOf(ParamPair("promo_popular_not_loaded", getSliderTag())),
            reporters = listOf(AppMetricaReporter::class),
            sendNow = true,
        )
    }

    private fun trackPopularShown() {
        analytics.trackCategoryEvent(
            category = "promos_promocodes",
            paramsPairs = arrayOf(ParamPair("promos_procodes_popular_items_slider_shown", getSliderTag())),
            reporters = listOf(AppMetricaReporter::class),
            sendNow = true,
        )
    }

    override suspend fun fetchOffers(firstPage: Boolean): OffersWithPagination {
        // Reuse already loaded offers unless a reload is requested
        if ((firstPage || offers.isEmpty()).not()) {
            return OffersWithPagination.Offers(offers, offers.size to 0)
        }
        // This must be read before either tracking call, because getSliderTag picks its tag from
        // itemsCount.
        itemsCount = repoOrder.getOrderState().itemsCount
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
            offersFlow.emit(offers.toList())

            // The result carries the backing list itself, so it changes on the next reload.
            OffersWithPagination.Offers(offers, offers.size to 0)
        } ?: OffersWithPagination.Offers(offers, offers.size to 0)
    }

    override fun onBuyClick(position: Int, buyMain: Boolean) {
        // position must index the current offers. An out-of-range value throws
        // IndexOutOfBoundsException before any event is sent.
        val offer = offers[position]
        analytics.trackCategoryEvent(
            category = "main",
            paramsPairs = arrayOf(ParamPair("buy_main_daily_offer")),
            sendNow = true,
        )
        // The id and the name go out as two separate events under the same key.
        if (buyMain) {
            analytics.trackCategoryEvent(
                category = "button_buy",
                paramsPairs = arrayOf(ParamPair("main_daily_offer", offer.id)),
                sendNow = true,
            )
            analytics.trackCategoryEvent(
                category = "button_buy",
                paramsPairs = arrayOf(ParamPair("main_daily_offer", offer.name)),
                sendNow = true,
            )
        }
    }

    override fun getCartState(): RecommendationSlot? = offersType

    override fun getOffers(): List<OfferRepo> = offers

    override val favoritesLoggerProvider: FavoritesLogger = strategyFavoritesLogger

    override fun getSource(): Source = source
}
