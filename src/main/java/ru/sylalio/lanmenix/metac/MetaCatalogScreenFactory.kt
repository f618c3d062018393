package ru.sylalio.lanmenix.metac

import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import navigation.compose.Screen
import ru.sylalio.lanmenix.metac.screens.starter.MetaCategoryStarterScreenCompose

/**
 * The catalogue tab's screens: its root (and "all categories") is the catalogue start with the meta
 * categories. A category's own page (MetaCategoryScreenCompose) and the product lists are not in
 * the sources yet, so those destinations have no screen.
 */
class MetaCatalogScreenFactory : CatalogScreenFactory {
    override fun create(destination: CatalogDestination): Screen = when (destination) {
        is CatalogDestination.Root -> if (destination.categoryId == null) {
            MetaCategoryStarterScreenCompose()
        } else {
            TODO("The meta category page (MetaCategoryScreenCompose) is missing")
        }
        is CatalogDestination.AllCategories -> MetaCategoryStarterScreenCompose()
        else -> TODO("No catalogue screen for $destination yet")
    }
}
