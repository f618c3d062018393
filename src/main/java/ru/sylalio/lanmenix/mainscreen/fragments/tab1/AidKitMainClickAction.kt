/*
 * Handles the main screen's aid-kit entry point by logging an "aid_kit" analytics event with the
 * "main_all" parameter and then opening the aid kits catalogue in the catalog tab.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import analyticsparams.AnalyticsParam

import kotlin.jvm.functions.Function0

import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.BottomNavigationTab

import screens.Screens

internal class AidKitMainClickAction(
    private val fragment: MainFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.analytics.logEvent(
            "aid_kit",
            arrayOf(AnalyticsParam("main_all")),
            immediate = true,
        )
        // Source.AID_KIT_MAIN tells the catalogue screen that it was opened from this entry point.
        fragment.bottomNavigation.openTab(BottomNavigationTab.CATALOG, false, Screens.aidKitsCatalog(Source.AID_KIT_MAIN))
    }
}
