/*
 * Loads the main-screen recommendations through the shared recommendation presenter, then sends
 * one analytics event per loaded offer and returns the whole list as a single page. The superclass
 * performs the load, and this class sets the source, recommendation slot and content type that go
 * with this list.
 */
package app.renrino

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.catalogue2.NeonRecommendationsLoader
import app.catalogue2.RecommendationsLoader
import app.config.RemoteConfig
import app.catalog.state.ContentType
import app.neon.NeonReporter
import app.offers.cart.CartOffersStrategy
import app.recommendation2.RecommendationSlot
import app.pelsara.UserRepository
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source

class RecommendedOffers(
    recommendationAuthorizedUseCase: RecommendationsLoader,
    recommendationNotAuthorizedUseCase: NeonRecommendationsLoader,
    repoUser: UserRepository,
    remoteConfig: RemoteConfig,
    neonReporter: NeonReporter,
    analytics: AnalyticsManager,
) : BaseRecommendationPresenter(
    recommendationAuthorizedUseCase,
    recommendationNotAuthorizedUseCase,
    repoUser,
    remoteConfig,
    neonReporter,
    analytics,
), CartOffersStrategy.RecommendedOffersStrategy {
    private val analytics: AnalyticsManager = analytics
    override val source: Source = Source.MAIN_SPECIAL
    override val neonEventName: RecommendationSlot = RecommendationSlot.OFFER_RECOMMENDATION_MAIN
    override val type = ContentType.MainSpecialsStrategy

    override suspend fun loadPage(forceRefresh: Boolean): OffersWithPagination {
        super.loadPage(forceRefresh)
        // This loop runs only after super.loadPage has completed, so it sees the offers list as
        // that load left it. An empty list sends no events. Each event carries the offer's ean,
        // goes only to the AppMetricaReporter tracker and is sent immediately.
        offers.forEach { offer ->
            analytics.trackCategoryEvent(
                category = "Recommended_for_you",
                args = arrayOf(
                    ParamPair("load_item", offer.ean),
                ),
                includeOnlyTrackers = listOf(AppMetricaReporter::class),
                isImmediate = true,
            )
        }

        // The pair holds the list size and zero, for example 12 to 0 for twelve offers.
        return OffersWithPagination.Offers(offers, offers.size to 0)
    }
}
