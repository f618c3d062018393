/*
 * Serves personal recommendation banners for cart, search, category, meta and favourites screens,
 * and reports when those banners are shown or clicked. handleAction screens the incoming
 * ActivityStatus and passes accepted kinds to fetchPersonalBanners. That method checks two remote
 * config flags, maps the status to a RecommendationSlot and picks a loader: the category loader,
 * the authorized caller or the unauthorized caller. The chosen slot is kept in currentSection,
 * which setNeonClickEvent and logShowProduct pass to the neon reporter, so their events carry the
 * slot of the latest fetch. Before any fetch sets it, logShowProduct logs nothing, while
 * setNeonClickEvent still sends with a null section.
 */
package app.banners

import analytics3.ParamPair
import analytics4.AnalyticsManager

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.model.ActivityStatus
import app.model.OfferEventLogger
import app.neon.NeonReporter
import app.recommendation.AltCaller
import app.recommendation.CategoryProductsLoader
import app.recommendation.Caller
import app.recommendation2.RecommendationSlot
import app.pelsara.UserRepository

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.logger.model.CustomException

class PersonalBannersRepository(
    private val repoFirebase: RemoteConfig,
    private val neonReporter: NeonReporter,
    private val analytics: AnalyticsManager,
    private val repoUser: UserRepository,
    private val recommendationAuthorizedUseCase: Caller,
    private val recommendationNotAuthorizedUseCase: AltCaller,
    private val addToOrderUseCase: CategoryProductsLoader,
    private val searchQuery: String,
) : OfferEventLogger {

    /**
     * Slot of the latest fetch that passed the remote config check. It stays null until then, and
     * each later fetch overwrites it.
     */
    private var currentSection: RecommendationSlot? = null

    override suspend fun handleAction(action: ActivityStatus): Result<List<Any>> {
        // These are exactly the statuses that have their own slot branch in fetchPersonalBanners.
        // Any other status fails here without reading config or calling a loader, so that method's
        // else slot is reached only when it is called directly.
        if (action is ActivityStatus.CartItems ||
            action is ActivityStatus.EmptyCart ||
            action is ActivityStatus.SearchResults ||
            action is ActivityStatus.Search ||
            action is ActivityStatus.Category ||
            action is ActivityStatus.Meta ||
            action is ActivityStatus.Favourites ||
            action is ActivityStatus.AddToOrderCategory ||
            action is ActivityStatus.CategoryProducts
        ) {
            return fetchPersonalBanners(action)
        } else {
            return Result.failure(IllegalArgumentException("Use ProductListFetchArgumentType.CartItems argument"))
        }
    }

    override fun setNeonClickEvent(offer: OfferRepo, index: Int, searchQuery: String?) {
        // Unlike logShowProduct, this does not check currentSection, so a click before any fetch
        // is sent with a null section.
        neonReporter.sendEvent(offer.ean, currentSection, offer.strategy, index)
    }

    override fun logShowProduct(offer: OfferRepo, index: Int, searchQuery: String?) {
        // Shows that happen before any fetch are dropped entirely, so neither analytics nor the
        // neon reporter gets an event.
        if (currentSection == null) {
            return
        }
        analytics.logEvent(
            "main", arrayOf(ParamPair("everyday_low_pricing", offer.id.toString())), null, true
        )
        neonReporter.sendEvent(offer.ean, currentSection, offer.strategy, index)
    }

    override fun trackScreen(itemTitle: String) {
        analytics.logEvent(
            "button_buy", arrayOf(ParamPair("product_special", itemTitle)), null, true
        )
    }

    override fun trackEvent(itemTitle: String, isFavAdded: Boolean, isMain: Boolean) {
        // fav is "main" when isMain is true and "search" otherwise. It is logged only on removal;
        // an add logs the item title under the same parameter name.
        val fav = if (isMain) "main" else "search"
        if (isFavAdded) {
            analytics.logEvent(
                "favourites", arrayOf(ParamPair("special_add", itemTitle)), null, true
            )
        } else {
            analytics.logEvent(
                "favourites", arrayOf(ParamPair("special_add", fav)), null, true
            )
        }
    }

    suspend fun fetchPersonalBanners(
        action: ActivityStatus,
    ): Result<List<Any>> {

        // Both flags must be on. Otherwise the result is success with an empty list, not the
        // failure used when loaders find nothing, and currentSection is left as it was.
        if (!repoFirebase.isEnabled(RemoteConfigKey.RC_IS_PERSONAL_BANNERS_SHOW) ||
            !repoFirebase.isEnabled(RemoteConfigKey.RC_IS_NEON_ENABLED)
        ) {
            return Result.success(emptyList())
        }

        val isUserAuthorized = repoUser.isAuthorized()

        val section = when (action) {
            is ActivityStatus.EmptyCart -> RecommendationSlot.OFFER_RECOMMENDATION_EMPTY_CART
            is ActivityStatus.CartItems -> RecommendationSlot.OFFER_RECOMMENDATION_FILLED_CART
            is ActivityStatus.AddToOrderCategory -> RecommendationSlot.OFFER_ADD_TO_ORDER_EMPTY_CART
            is ActivityStatus.CategoryProducts -> RecommendationSlot.OFFER_ADD_TO_ORDER_FILLED_CART
            is ActivityStatus.SearchResults -> RecommendationSlot.OFFER_RECOMMENDATION_SEARCH_RESULTS
            is ActivityStatus.Search -> RecommendationSlot.OFFER_RECOMMENDATION_SEARCH
            is ActivityStatus.Category -> RecommendationSlot.OFFER_RECOMMENDATION_CATEGORY
            is ActivityStatus.Meta -> RecommendationSlot.OFFER_RECOMMENDATION_META
            is ActivityStatus.Favourites -> RecommendationSlot.OFFER_RECOMMENDATION_FAVOURITES
            else -> RecommendationSlot.OFFER_RECOMMENDATION
        }

        currentSection = section


        // Only CartItems sends product ids to the recommendation callers, and only Category sends
        // a categoryId; every other status sends an empty list and null.
        val offerIds = when (action) {
            is ActivityStatus.CartItems -> action.productIds
            else -> emptyList()
        }

        val categoryId = when (action) {
            is ActivityStatus.Category -> action.categoryId
            else -> null
        }

        // Branch order matters. AddToOrderCategory or CategoryProducts with a non-empty
        // catalogFilter always uses loadOffersByCategory, whatever the login state. With an empty
        // filter they fall through to the callers; for example, an authorized user on
        // CategoryProducts gets recommendationAuthorizedUseCase with
        // OFFER_ADD_TO_ORDER_FILLED_CART.
        val result = when {
            action is ActivityStatus.AddToOrderCategory && action.catalogFilter.isNotEmpty() -> addToOrderUseCase.loadOffersByCategory(
                action.catalogFilter
            )

            action is ActivityStatus.CategoryProducts && action.catalogFilter.isNotEmpty() -> addToOrderUseCase.loadOffersByCategory(
                action.catalogFilter
            )

            // searchQuery here is the constructor value, so every fetch from one instance sends
            // the same query.
            isUserAuthorized -> recommendationAuthorizedUseCase(
                recommendationSlot = section,
                commaSeparatedProductIds = offerIds,
                searchQuery = searchQuery,
                categoryId = categoryId,
            )

            else -> recommendationNotAuthorizedUseCase(
                recommendationSlot = section,
                searchQuery = searchQuery,
                commaSeparatedProductIds = offerIds,
                categoryId = categoryId,
            )
        }

        // A loader that returns nothing gives a failure with a CustomException built from a
        // one-element stack trace array, not an empty success.
        return if (result.isNotEmpty()) {
            Result.success(result)
        } else {
            Result.failure(
                CustomException(
                    "empty personal banners list",
                    arrayOf(StackTraceElement("", " ", "", 0)),
                )
            )
        }
    }
}
