/*
 * Declares a closed set of destinations as data classes whose constructor parameters carry each
 * screen's arguments. Being sealed, a when over Screen can cover every case without an else
 * branch, and equal arguments make equal destinations.
 */
package app.navigation3

import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.CompilationType

/**
 * Navigation destinations together with their arguments.
 */
sealed interface Screen {
    /**
     * Only openFromCatalogue is required; the slot defaults to PROMO.
     */
    data class PromoListScreen(
        val openFromCatalogue: Boolean,
        val openFromDeeplink: Boolean = false,
        val neonEventName: RecommendationSlot = RecommendationSlot.PROMO,
    ) : Screen

    /**
     * Unlike PromoListScreen, openFromCatalogue defaults to true here, with slot PROMO_ITEMS.
     */
    data class PromoDetailsScreen(
        val promoId: String,
        val promoPosition: Int,
        val openFromCatalogue: Boolean = true,
        val neonEventName: RecommendationSlot = RecommendationSlot.PROMO_ITEMS,
    ) : Screen

    /**
     * Every parameter has a default, so OffersListScreen() is valid, giving categoryId null,
     * ingredientId -1 and empty strings.
     */
    data class OffersListScreen(
        val categoryId: Int? = null,
        val categoryName: String = "",
        val query: String = "",
        val title: String = "",
        val ingredientId: Int = -1,
        val offerIds: String? = null,
        val isPersonalBanners: Boolean = false,
        val isFromEr: Boolean = false,
        val filters: String = "",
        val isDeeplink: Boolean = false,
        val analogsParams: MapForSafeArgs? = null,
        val compilationType: CompilationType = CompilationType.DEFAULT,
        val utmSource: String = "",
        val isEans: Boolean = false,
        val popular: Boolean = false,
        val isFromDiscountsAndPromocodes: Boolean = false,
        val neonEventName: RecommendationSlot? = null,
        val strategy: String = "",
        val similarIds: String = "",
        val pageSku: String? = null,
        val needToShowAnalogsLegalWording: Boolean = false,
    ) : Screen

    /**
     * No defaults: all three arguments must be passed, though neonEventName may be null.
     */
    data class OffersExpiringListScreen(
        val query: String,
        val title: String,
        val neonEventName: RecommendationSlot?,
    ) : Screen

    /**
     * filters and sourceName are required; both fast-delivery flags default to false.
     */
    data class FiltersBsdScreen(
        val filters: String,
        val sourceName: String,
        val categoryName: String? = null,
        val isFastDeliveryAvailable: Boolean = false,
        val isFastDeliverySelected: Boolean = false,
    ) : Screen

    /**
     * CategoryListScreen() carries categoryId 0 and empty names.
     */
    data class CategoryListScreen(
        val categoryId: Int = 0,
        val categoryNameChain: String = "",
        val categoryName: String = "",
        val isDeeplink: Boolean = false,
    ) : Screen

    /**
     * Both arguments default to empty strings.
     */
    data class SearchScreen(
        val query: String = "",
        val filters: String = "",
    ) : Screen
}
