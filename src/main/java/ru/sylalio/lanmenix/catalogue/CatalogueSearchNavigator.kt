package ru.sylalio.lanmenix.catalogue

import app.navigation.tab.TabRouter
import search.SearchDestination
import search.SearchNavigator

/**
 * Search for the main container's deep links and the catalogue start. The search screen
 * (catalogue.search.SearchScreen) is missing from the sources, so opening it fails with that message.
 */
class CatalogueSearchNavigator : SearchNavigator {
    override fun open(tabRouter: TabRouter, destination: SearchDestination) {
        TODO("The search screen (SearchScreen) is missing: $destination")
    }
}
