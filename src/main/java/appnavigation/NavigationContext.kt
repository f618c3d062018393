package appnavigation

import app.navigation.tab.TabRouter
import routing.compose.getTabRouter

/** The tab router a fragment's screens open over (the product card, web pages). */
fun currentNavigationContext(): TabRouter = getTabRouter()
