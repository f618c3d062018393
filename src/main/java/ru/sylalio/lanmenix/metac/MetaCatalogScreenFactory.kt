package ru.sylalio.lanmenix.metac

import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import app.navigation3.ScreenFactory
import navigation.compose.Screen
import ru.sylalio.lanmenix.catalogue.offers.OffersListScreen
import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.metac.screens.category.MetaCategoryScreenCompose
import ru.sylalio.lanmenix.metac.screens.starter.MetaCategoryStarterScreenCompose

/**
 * The catalogue tab's screens: its root is the catalogue start with the meta categories; a meta category the
 * start opens is its page (MetaCategoryScreenCompose), a category asked with its subcategories and "all
 * categories" the category tree (CategoryListScreen); a product list is the category's OffersListScreen.
 * A collection (a deep link's CollectionCommand) is the product list of its id as the catalogue lists it (no
 * loading by another kind of id stands in the tree); a promotion's products (PromoProductsCommand) are its page
 * (PromoDetailsScreen: the promotion found by its code, then the offers of its offer ids).
 */
class MetaCatalogScreenFactory : CatalogScreenFactory {
    override fun create(destination: CatalogDestination): Screen = when (destination) {
        is CatalogDestination.Root -> if (destination.categoryId == null) {
            MetaCategoryStarterScreenCompose()
        } else if (destination.openSubcategory) {
            ScreenFactory.categoryListScreen(destination.categoryId.toIntOrNull() ?: 0, categoryName = destination.categoryName.orEmpty())
        } else {
            MetaCategoryScreenCompose(destination.categoryId.toIntOrNull() ?: 0, destination.categoryName.orEmpty())
        }
        is CatalogDestination.AllCategories -> ScreenFactory.categoryListScreen()
        is CatalogDestination.ProductList -> OffersListScreen(
            OfferListScreenArgs(
                categoryId = destination.categoryId?.toIntOrNull(),
                title = destination.title.orEmpty(),
                filters = destination.filter.orEmpty(),
                isDeeplink = destination.isFromDeepLink,
            )
        )
        is CatalogDestination.Collection -> OffersListScreen(
            OfferListScreenArgs(categoryId = destination.collectionId.toIntOrNull(), title = destination.title.orEmpty(), isDeeplink = true)
        )
        is CatalogDestination.PromoProducts -> ScreenFactory.promoDetailsScreen(destination.promoId, 0)
    }
}
