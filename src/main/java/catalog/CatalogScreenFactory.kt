package catalog

import navigation.compose.Screen

/** Builds the catalogue tab's screens. */
interface CatalogScreenFactory {
    fun create(destination: CatalogDestination): Screen
}
