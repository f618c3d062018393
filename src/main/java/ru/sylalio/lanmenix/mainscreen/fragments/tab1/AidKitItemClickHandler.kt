/*
 * Handles a tap on one aid kit: the main fragment reacts to it first, then the catalog tab opens
 * on that kit's details by id. invoke just forwards to onAidKitSelected.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import kotlin.jvm.functions.Function1

import ru.sylalio.lanmenix.core.data.model.catalogue.AidKitRepo
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.BottomNavigationTab

import screens.Screens

internal class AidKitItemClickHandler(
    private val fragment: MainFragment,
) : Function1<AidKitRepo, Unit> {
    fun onAidKitSelected(aidKit: AidKitRepo) {
        fragment.handleAidKitClick(aidKit)
        fragment.bottomNavigation.openTab(BottomNavigationTab.CATALOG, false, Screens.aidKitDetails(aidKit.id))
    }

    override fun invoke(p: AidKitRepo) = onAidKitSelected(p)
}
