package ru.sylalio.lanmenix.metac

import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import navigation.compose.Screen
import ru.sylalio.lanmenix.catalogue.offers.OffersListScreen
import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.metac.screens.starter.MetaCategoryStarterScreenCompose

/**
 * The catalogue tab's screens: its root (and "all categories") is the catalogue start with the meta
 * categories; a product list (and, while the meta category page MetaCategoryScreenCompose is missing
 * from the sources, a category the start opens) is the category's product list, OffersListScreen.
 * Collections and promo products have no screen in the build.
 */
class MetaCatalogScreenFactory : CatalogScreenFactory {
    override fun create(destination: CatalogDestination): Screen = when (destination) {
        is CatalogDestination.Root -> if (destination.categoryId == null) {
            MetaCategoryStarterScreenCompose()
        } else {
            // The meta category page (MetaCategoryScreenCompose) is missing: the category's products stand in.
            OffersListScreen(OfferListScreenArgs(categoryId = destination.categoryId?.toIntOrNull(), categoryName = destination.categoryName.orEmpty()))
        }
        is CatalogDestination.AllCategories -> MetaCategoryStarterScreenCompose()
        is CatalogDestination.ProductList -> OffersListScreen(
            OfferListScreenArgs(
                categoryId = destination.categoryId?.toIntOrNull(),
                title = destination.title.orEmpty(),
                filters = destination.filter.orEmpty(),
                isDeeplink = destination.isFromDeepLink,
            )
        )
        else -> TODO("No catalogue screen for $destination yet")
    }
}
