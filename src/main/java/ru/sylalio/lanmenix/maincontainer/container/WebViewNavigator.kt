package ru.sylalio.lanmenix.maincontainer.container

import app.navigation.tab.TabRouter

/** Opens a link in the app's web view on a tab. */
interface WebViewNavigator {
    fun open(tabRouter: TabRouter, url: String)
}
