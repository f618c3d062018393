package app.renrino

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.neon.NeonReporter
import app.offers.cart.CartOffersStrategy
import app.offers.cart.FavoritesLogger
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * Keeps the daily offers in memory and reloads them only when asked to.
 */
internal class DailyOfferStrategy(
    override val neonEventName: RecommendationSlot = RecommendationSlot.MAIN_DAILY,
    private val repoCatalogue: RepoCatalogue,
    private val analytics: AnalyticsManager,
    override val strategyFavoritesLogger: FavoritesLogger,
    override val neonReporter: NeonReporter
) : CartOffersStrategy.Daily {

    override val source = Source.MAIN_DAILY_OFFER
    private val offers = mutableListOf<OfferRepo>()
    private val mutableState = MutableStateFlow<List<OfferRepo>>(listOf())
    override val data = mutableState.asStateFlow()

    override fun getOffers() = offers

    override fun observeOffers() = data

    override fun onAddToFavorites() {
        analytics.trackEvent("favourites", ParamPair("goods_day_add"), sendImmediately = true)
    }

    override fun onBuyClick(position: Int, isAutoBuy: Boolean) {
        // Throws if position is outside the loaded list, even when isAutoBuy is false.
        val offer = offers[position]
        analytics.trackEvent("main", ParamPair("buy_main_daily_offer"), sendImmediately = true)
        if (isAutoBuy) {
            // Sends two separate events for an auto buy, one with the id and one with the name.
            analytics.trackEvent("button_buy", ParamPair("main_daily_offer", offer.id), sendImmediately = true)
            analytics.trackEvent("button_buy", ParamPair("main_daily_offer", offer.name), sendImmediately = true)
        }
    }

    override suspend fun loadOffers(reset: Boolean): OffersWithPagination {
        // Without reset, a non-empty cache is returned without a request; an empty cache is always
        // refetched.
        if (!reset && getOffers().isNotEmpty()) return OffersWithPagination.Offers(
            offers, offers.size to 0
        )

        // A failed request becomes an empty list, so the cached offers are cleared rather than
        // kept.
        val dailyOffers = repoCatalogue.getDailyOffers(reset).getOrNull().orEmpty()
        offers.clear()
        offers.addAll(dailyOffers)
        // Emits a snapshot so that later changes to offers do not reach observers.
        mutableState.emit(offers.toList())
        return OffersWithPagination.Offers(offers, offers.size to 0)
    }
}
