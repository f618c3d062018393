/*
 * Opens search from the main screen. It first records a search_feature analytics event with
 * searchbar set to main, then routes to a new SearchScreen through the tab router.
 */
package ru.sylalio.lanmenix.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.navigation.tab.TabRouter
import app.navigation3.Screen
import app.navigation3.SearchRouter
import kotlinx.coroutines.delay

internal class SearchFeatureLaunchEffect(
    private val analytics: AnalyticsManager,
    private val searchRouter: SearchRouter,
    private val tabRouter: TabRouter,
    private val store: State<Boolean>,
    private val flagState: MutableState<Boolean>
) {
     suspend fun run() {
        // When content is visible, the flag is set and a 200 ms pause follows. delay can be
        // cancelled, so cancelling the caller's coroutine at that point skips both the tracking
        // and the navigation.
        if (MainScreen.isContentVisibleState(store)) {
            MainScreen.setFlagStateValue(flagState, true)
            delay(200)
        }
        analytics.trackCategoryEvent("search_feature", arrayOf(ParamPair("searchbar", "main")), isImmediate = true)
        searchRouter.open(tabRouter, Screen.SearchScreen())
    }
}
