/*
 * Builds catalogue, offer, promo, search and filter screens from plain arguments, with defaults so
 * callers set only what differs. Each method either wraps its arguments in the screen's args or
 * state object or passes them straight to the screen's constructor. All arguments go positionally.
 * Several methods pass them in an order that differs from their own parameter list, so the target
 * constructor's order decides which value lands where.
 */
package app.navigation3

import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.catalogue.categories.CategoryListScreen
import ru.sylalio.lanmenix.catalogue.categories.models.CategoryListScreenArgs
import ru.sylalio.lanmenix.catalogue.offers.OffersListExpiringGoodsScreen
import ru.sylalio.lanmenix.catalogue.offers.OffersListScreen
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersBottomSheet
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersBottomSheetState
import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.catalogue.promo.details.PromoDetailsScreen
import ru.sylalio.lanmenix.catalogue.promo.list.PromoListScreen
import ru.sylalio.lanmenix.catalogue.search.SearchScreen
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.CompilationType

object ScreenFactory {

    /**
     * With every default, this builds args with parentId 0, two empty strings and isLeafParent
     * false.
     */
    fun categoryListScreen(
        parentId: Int = 0,
        categoryNameChain: String = "",
        categoryName: String = "",
        isLeafParent: Boolean = false
    ): CategoryListScreen = CategoryListScreen(
        CategoryListScreenArgs(
            parentId,
            categoryNameChain,
            categoryName,
            isLeafParent
        )
    )

    /**
     * sourceName goes before filters in the state, the reverse of this method's parameter order.
     * Swapping them would still compile, because both are strings.
     */
    fun filtersBottomSheet(
        filters: String,
        sourceName: String,
        internalCategoryName: String? = null,
        isFastDeliveryAvailable: Boolean = false,
        fromCitySettings: Boolean = false
    ): FiltersBottomSheet = FiltersBottomSheet(
        FiltersBottomSheetState(
            sourceName,
            filters,
            internalCategoryName,
            isFastDeliveryAvailable,
            fromCitySettings
        )
    )

    /**
     * Fills OfferListScreenArgs with the values offersListScreen uses as its defaults, except for
     * query, title and slot. It leaves off the final showLegalWording position, so it depends on
     * the constructor accepting twenty arguments.
     */
    fun expiringGoodsScreen(
        query: String,
        title: String,
        recommendationType: RecommendationSlot?
    ): OffersListExpiringGoodsScreen = OffersListExpiringGoodsScreen(
        OfferListScreenArgs(
            null,
            "",
            query,
            title,
            -1,
            null,
            false,
            false,
            "",
            false,
            null,
            CompilationType.DEFAULT,
            "",
            false,
            false,
            false,
            recommendationType,
            "",
            "",
            null
        )
    )

    /**
     * The parameters are named, but OfferListScreenArgs is filled by position. isEans comes right
     * after utmSource, then isPopularClicked and isAvailable, and showLegalWording is last. Most
     * values are booleans or strings, so a misplaced one compiles without error. Keep
     * expiringGoodsScreen's positions in line as well.
     */
    fun offersListScreen(
        categoryId: Int? = null,
        categoryName: String = "",
        query: String = "",
        title: String = "",
        ingredientId: Int = -1,
        offersIds: String? = null,
        isPersonalBanners: Boolean = false,
        isFastDelivery: Boolean = false,
        filters: String = "",
        isDeeplink: Boolean = false,
        analogsParam: MapForSafeArgs? = null,
        compilationType: CompilationType = CompilationType.DEFAULT,
        utmSource: String = "",
        isPopularClicked: Boolean = false,
        showLegalWording: Boolean = false,
        isAvailable: Boolean = false,
        recommendationSlot: RecommendationSlot? = null,
        strategy: String = "",
        similarIds: String = "",
        pageSku: String? = null,
        isEans: Boolean = false
    ): OffersListScreen = OffersListScreen(
        OfferListScreenArgs(
            categoryId,
            categoryName,
            query,
            title,
            ingredientId,
            offersIds,
            isPersonalBanners,
            isFastDelivery,
            filters,
            isDeeplink,
            analogsParam,
            compilationType,
            utmSource,
            isEans,
            isPopularClicked,
            isAvailable,
            recommendationSlot,
            strategy,
            similarIds,
            pageSku,
            showLegalWording
        )
    )

    /**
     * Unless the caller overrides it, a details screen reports under PROMO_ITEMS, while
     * promoListScreen defaults to PROMO.
     */
    fun promoDetailsScreen(
        promoId: String,
        position: Int,
        neonEventName: RecommendationSlot = RecommendationSlot.PROMO_ITEMS
    ): PromoDetailsScreen = PromoDetailsScreen(promoId, position, neonEventName)

    /**
     * title is passed before neonEventName, the reverse of this method's parameter order.
     */
    fun promoListScreen(
        isItCatalogue: Boolean,
        showToolbar: Boolean = false,
        neonEventName: RecommendationSlot = RecommendationSlot.PROMO,
        title: String = ""
    ): PromoListScreen = PromoListScreen(
        isItCatalogue,
        showToolbar,
        title,
        neonEventName
    )

    /**
     * Both arguments default to empty strings, so searchScreen() opens with no query and no
     * filters.
     */
    fun searchScreen(query: String = "", filters: String = ""): SearchScreen =
        SearchScreen(query, filters)
}
