/*
 * Adapts MainScreen.openBannerInfo to a one-argument function, so a banner state can open its info
 * through the held router.
 */
package ru.sylalio.lanmenix.main

import ru.sylalio.lanmenix.banners.BannerState
import navigation.compose.Screen
import zenvaza.Router

class BannerInfoFunction(private val router: Router<Screen>) : Function1<BannerState, Unit>{
    override fun invoke(bannerState: BannerState) {
        MainScreen.openBannerInfo(router, bannerState)
    }
}
