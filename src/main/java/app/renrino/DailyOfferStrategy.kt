/*
 * Holds the daily offers, published as a CatalogDataState through a StateFlow, and sends analytics
 * events for favourites and purchases. loadPage fetches from the catalogue only on reset or when
 * nothing is held yet, replacing the list and emitting a copy. Otherwise it returns the held list
 * without a request. onBuyClick indexes that list, so it needs a load first.
 */
package app.renrino

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.neon.NeonReporter
import app.catalog.state.CatalogDataState
import app.catalog.state.ContentType
import app.offers.cart.CartOffersStrategy
import app.offers.cart.FavoritesLogger
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source

class DailyOfferStrategy(
    override val neonEventName: RecommendationSlot = RecommendationSlot.MAIN_DAILY,
    private val repoCatalogue: RepoCatalogue,
    private val analytics: AnalyticsManager,
    override val strategyFavoritesLogger: FavoritesLogger,
    override val neonReporter: NeonReporter
) : CartOffersStrategy.Daily {

    override val source = Source.MAIN_DAILY_OFFER
    override val type = ContentType.DailyStrategy
    override val offers = mutableListOf<OfferRepo>()
    private val mutableState = MutableStateFlow(CatalogDataState())
    override val data = mutableState.asStateFlow()

    fun observeOffers() = data

    override fun onAddToFavorites() {
        analytics.trackCategoryEvent("favourites", arrayOf(ParamPair("goods_day_add")), isImmediate = true)
    }

    override fun onBuyClick(position: Int, isAutoBuy: Boolean) {
        val offer = offers[position]
        analytics.trackCategoryEvent("main", arrayOf(ParamPair("buy_main_daily_offer")), isImmediate = true)
        // Auto-buy sends two extra events, one carrying the offer id and one its name.
        if (isAutoBuy) {
            analytics.trackCategoryEvent("button_buy", arrayOf(ParamPair("main_daily_offer", offer.id.toString())), isImmediate = true)
            analytics.trackCategoryEvent("button_buy", arrayOf(ParamPair("main_daily_offer", offer.name)), isImmediate = true)
        }
    }

    override suspend fun loadPage(reset: Boolean): OffersWithPagination {
        // Without reset, a filled list is returned as is, with no fetch and no new emission.
        if (!reset && offers.isNotEmpty()) return OffersWithPagination.Offers(
            offers, offers.size to 0
        )

        // A failed fetch becomes an empty list, which clears the held offers and emits an empty
        // state.
        val dailyOffers = repoCatalogue.getDailyOffers(reset).getOrNull().orEmpty()
        offers.clear()
        offers.addAll(dailyOffers)
        // A copy is emitted, so later changes to offers do not alter the published state.
        mutableState.emit(CatalogDataState(offers.toList(), offers.size))
        return OffersWithPagination.Offers(offers, offers.size to 0)
    }
}
