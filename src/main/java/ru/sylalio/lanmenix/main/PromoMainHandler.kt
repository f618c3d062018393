/*
 * Opens the promo list screen through the search router on the tab router on every call, passing
 * false as its first argument and the PROMO_MAIN recommendation slot as its neon event name.
 */
package ru.sylalio.lanmenix.main

import app.navigation3.Screen
import app.navigation3.SearchRouter
import app.recommendation2.RecommendationSlot
import app.navigation.tab.TabRouter

class PromoMainHandler(
    private val searchRouter: SearchRouter,
    private val tabRouter: TabRouter
) : Function1<Boolean, Unit> {
    fun onPromoMain(promo: Boolean) {
        searchRouter.open(
            tabRouter,
            Screen.PromoListScreen(false, neonEventName = RecommendationSlot.PROMO_MAIN)
        )
    }

    override fun invoke(promo: Boolean) {
        onPromoMain(promo)
    }
}
