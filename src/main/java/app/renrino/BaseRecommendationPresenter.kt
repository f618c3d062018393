/*
 * Loads recommended offers for the current user, keeps them in a shared mutable list, and
 * publishes a copied snapshot through a state flow. loadPage checks two remote-config flags and
 * reloads only on refresh or when the cache is empty. The load picks the authorized or the neon
 * loader from the user's login state. Favorites and buy clicks are reported to analytics, with buy
 * clicks resolving the offer by its index in the cached list.
 */
package app.renrino

import analytics4.AnalyticsManager
import analytics3.ParamPair
import app.catalogue2.NeonRecommendationsLoader
import app.catalogue2.RecommendationsLoader
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.di2.ServiceLocator2
import app.neon.NeonReporter
import app.offers.cart.FavoritesLogger
import app.offers.cart.CartOffersStrategy
import app.catalog.state.CatalogDataState
import app.recommendation2.RecommendationSlot
import app.pelsara.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * Base function realization for Recommendation Pages
 */
abstract class BaseRecommendationPresenter(
    private val recommendationAuthorizedUseCase: RecommendationsLoader,
    private val recommendationNotAuthorizedUseCase: NeonRecommendationsLoader,
    private val repoUser: UserRepository,
    private val remoteConfig: RemoteConfig,
    override val neonReporter: NeonReporter,
    private val analytics: AnalyticsManager
) : CartOffersStrategy.SpecialRecommendationView {

    private val specialSource = Source.SPECIAL
    private val defaultSearchType = RecommendationSlot.OFFER_RECOMMENDATION_SEARCH

    // The recommendation request's slot is the list's own.
    fun getSearchType(): RecommendationSlot = neonEventName

    /**
     * Shared cache that loadPage returns and onBuyClick indexes, and that each successful load
     * replaces in full.
     */
    override val offers = mutableListOf<OfferRepo>()
    @Suppress("UNCHECKED_CAST")
    override val strategyFavoritesLogger by ServiceLocator2.getLazy(FavoritesLogger::class.java) as Lazy<FavoritesLogger>
    /**
     * Holds the latest snapshot of offers and their count, and is updated only by loadPage.
     */
    private val dataState = MutableStateFlow(CatalogDataState())
    override val data = dataState.asStateFlow()
    val dataFlow get() = data
    override val offersFlow: StateFlow<List<OfferRepo>>
        get() = dataFlow

    private suspend fun loadRecommendations() {
        val isAuthorized = repoUser.isAuthorized()

        val data = fetchRecommendations(isAuthorized)

        // Clearing after the fetch means a fetch that throws leaves the previous offers in place.
        offers.clear()
        offers.addAll(data)
    }

    private suspend fun fetchRecommendations(isAuthorized: Boolean): List<OfferRepo> {
        return if (isAuthorized) {
            recommendationAuthorizedUseCase.loadOffers(getSearchType())
        } else {
            recommendationNotAuthorizedUseCase.loadOffersForNeon(getSearchType())
        }
    }

    private fun isRecommendationsEnabled(): Boolean {
        return remoteConfig.isEnabled(RemoteConfigKey.RC_IS_PERSONAL_BANNERS_SHOW) &&
                remoteConfig.isEnabled(RemoteConfigKey.RC_IS_NEON_ENABLED)
    }

    /**
     * The when result is discarded and only the load side effect matters. For example, with both
     * flags on, no refresh and 5 cached offers, nothing is fetched, the state becomes (5 offers,
     * 5) and the result carries 5 to 0. With either flag off, whatever is cached, possibly
     * nothing, is emitted unchanged.
     */
    override suspend fun loadPage(isRefresh: Boolean): OffersWithPagination {

        when {
            !isRecommendationsEnabled() -> {
                offers
            }
            isRefresh || offers.isEmpty() -> {
                loadRecommendations()
            }
            else -> offers
        }.let {
            val offerForm = OffersWithPagination.Offers(offers, offers.size to 0)

            // The copy keeps the emitted state fixed when a later load clears and refills offers.
            val data = offers
                .toList()

            dataState.emit(CatalogDataState(data, data.size))

            return offerForm
        }

    }

    override fun onAddToFavorites() {
        analytics.trackCategoryEvent(
            "favourites",
            arrayOf(ParamPair("special_add", "main")),
            isImmediate = true
        )
    }

    override fun onBuyClick(indexOf: Int, isEvent: Boolean) {
        // indexOf must fall within the cached list, or the lookup throws.
        offers[indexOf].let { offerRepo ->
            analytics.trackCategoryEvent(
                "button_buy",
                arrayOf(ParamPair("product_special", offerRepo.name)),
                isImmediate = true
            )
        }
    }


}
