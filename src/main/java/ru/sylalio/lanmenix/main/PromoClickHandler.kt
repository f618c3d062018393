/*
 * Handles a tap on a main promo banner in three steps. It logs an analytics event carrying the
 * promo id, stores the promo's name as the promo model's key, and then opens the promo details
 * screen through the search router on the tab router.
 */
package ru.sylalio.lanmenix.main

import analytics4.AnalyticsManager
import app.navigation3.Screen
import app.navigation3.SearchRouter
import analytics3.ParamPair
import promo3.PromoItemState
import main.screen.MainScreen as MainScreenModels
import app.navigation.tab.TabRouter

class PromoClickHandler(
    private val analyticsManager: AnalyticsManager,
    private val mainScreenModels: MainScreenModels,
    private val searchRouter: SearchRouter,
    private val tabRouter: TabRouter
) : Function2<PromoItemState, Int, Unit> {
    fun onPromoClick(promo: PromoItemState, index: Int) {
        analyticsManager.trackCategoryEvent(
            "main_promo_banner",
            arrayOf(ParamPair("id", promo.id)),
        )
        mainScreenModels.promoScreenModel.setKey(promo.name)
        // The index reaches the details screen unchanged, and the final argument is always false.
        searchRouter.open(
            tabRouter,
            Screen.PromoDetailsScreen(promo.id, index, false)
        )
    }

    override fun invoke(promo: PromoItemState, index: Int) {
        onPromoClick(promo, index)
    }
}
