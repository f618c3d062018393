/*
 * Passes a banner visibility state to the promo screen model as its listener, whether it is called
 * directly or invoked as a function.
 */
package ru.sylalio.lanmenix.main

import main.screen.MainScreen as MainScreenModels
import app.ui.VisibleState

class BannerStateHandler(
    private val mainScreenModels: MainScreenModels
) : Function1<VisibleState, Unit> {
    fun onBannerState(state: VisibleState) {
        mainScreenModels.promoScreenModel.setListener(state)
    }

    override fun invoke(state: VisibleState) {
        onBannerState(state)
    }
}
