package ru.sylalio.lanmenix.catalogue

import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.catalogue.search.SearchScreen
import search.SearchDestination
import search.SearchNavigator

/**
 * Search for the main container's deep links and the catalogue start: a query opens the catalogue
 * search (catalogue.search.SearchScreen) on the tab. The barcode scanner is not joined here.
 */
class CatalogueSearchNavigator : SearchNavigator {
    override fun open(tabRouter: TabRouter, destination: SearchDestination) {
        when (destination) {
            is SearchDestination.Query -> tabRouter.push(SearchScreen(destination.query))
            is SearchDestination.Scanner -> TODO("The barcode search is not opened from SearchNavigator: $destination")
        }
    }
}
