/*
 * Wraps MainScreen.openBannerInfo as a function of a banner state, using the held router.
 */
package ru.sylalio.lanmenix.main

import ru.sylalio.lanmenix.banners.BannerState
import navigation.compose.Screen
import zenvaza.Router

class BannerInfoReference(private val router: Router<Screen>) :
    Function1<BannerState, Unit> {
    fun handleBannerInfo(bannerState: BannerState) {
        MainScreen.openBannerInfo(router, bannerState)
    }

    /**
     * Delegates to handleBannerInfo, so both entry points behave the same.
     */
    override fun invoke(bannerState: BannerState) {
        handleBannerInfo(bannerState)
    }
}
