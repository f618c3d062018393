package ru.sylalio.lanmenix.catalogue

import app.navigation.tab.TabRouter
import ru.sylalio.lanmenix.catalogue.search.SearchScreen
import search.SearchDestination
import search.SearchNavigator

/**
 * Search for the main container's deep links and the catalogue start: a query opens the catalogue
 * search (catalogue.search.SearchScreen) on the tab; the scanner opens the barcode search (BarcodeSearchScreen).
 */
class CatalogueSearchNavigator : SearchNavigator {
    override fun open(tabRouter: TabRouter, destination: SearchDestination) {
        when (destination) {
            is SearchDestination.Query -> tabRouter.push(SearchScreen(destination.query))
            is SearchDestination.Scanner -> tabRouter.push(BarcodeSearchScreen(destination.source))
        }
    }
}
