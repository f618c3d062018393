/*
 * Maps each catalogue Screen destination to a screen built by ScreenFactory and pushes it on the
 * tab router passed in. The when over the Screen subtype picks one factory call and copies that
 * screen's fields into it. The screen is built before push is called, so a throwing branch leaves
 * the tab's stack unchanged.
 */
package routing

import app.navigation.tab.TabRouter
import app.navigation3.Screen
import app.navigation3.ScreenFactory
import app.navigation3.SearchRouter

/** Opens the catalogue's list, filter and search screens that [Screen] names on the given tab, through [ScreenFactory]. */
class SearchRouterImpl : SearchRouter {
    /**
     * Exactly one branch runs per call. Any Screen subtype without its own branch reaches else and
     * throws IllegalStateException, and nothing is pushed.
     */
    override fun open(router: TabRouter, screen: Screen) {
        // The when is push's argument, so it is evaluated first. Several fields are passed under
        // different names: isFromEr as isFastDelivery, neonEventName as recommendationSlot,
        // isFromDiscountsAndPromocodes as isAvailable.
        router.push(
            when (screen) {
                is Screen.OffersListScreen -> ScreenFactory.offersListScreen(
                    categoryId = screen.categoryId, categoryName = screen.categoryName, query = screen.query,
                    title = screen.title, ingredientId = screen.ingredientId, offersIds = screen.offerIds,
                    isPersonalBanners = screen.isPersonalBanners, isFastDelivery = screen.isFromEr, filters = screen.filters,
                    isDeeplink = screen.isDeeplink, analogsParam = screen.analogsParams, compilationType = screen.compilationType,
                    utmSource = screen.utmSource, isPopularClicked = screen.popular,
                    showLegalWording = screen.needToShowAnalogsLegalWording, isAvailable = screen.isFromDiscountsAndPromocodes,
                    recommendationSlot = screen.neonEventName, strategy = screen.strategy, similarIds = screen.similarIds,
                    pageSku = screen.pageSku, isEans = screen.isEans,
                )
                is Screen.OffersExpiringListScreen -> ScreenFactory.expiringGoodsScreen(screen.query, screen.title, screen.neonEventName)
                is Screen.FiltersBsdScreen -> ScreenFactory.filtersBottomSheet(
                    screen.filters, screen.sourceName, screen.categoryName, screen.isFastDeliveryAvailable, screen.isFastDeliverySelected,
                )
                is Screen.SearchScreen -> ScreenFactory.searchScreen(screen.query, screen.filters)
                is Screen.PromoDetailsScreen -> ScreenFactory.promoDetailsScreen(screen.promoId, screen.promoPosition, screen.neonEventName)
                // Pushed on a tab, the list shows its toolbar (back).
                is Screen.PromoListScreen -> ScreenFactory.promoListScreen(screen.openFromCatalogue, showToolbar = true, neonEventName = screen.neonEventName)
                // The category tree (catalogue/categories/CategoryListScreen) is not in the build.
                else -> error("No screen in the build for $screen")
            }
        )
    }
}
