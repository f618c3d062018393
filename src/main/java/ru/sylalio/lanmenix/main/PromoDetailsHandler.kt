/*
 * Opens a promo's organization info in a bottom sheet. It first stores the promo's name as the
 * promo model's key, then pushes a BannerInfoBottomSheetScreen built from promo.organizationInfo
 * onto the router.
 */
package ru.sylalio.lanmenix.main

import promo3.PromoItemState
import ru.sylalio.lanmenix.main.bottomsheet.BannerInfoBottomSheetScreen
import main.screen.MainScreen as MainScreenModels
import navigation.compose.Screen
import zenvaza.Router

class PromoDetailsHandler(
    private val mainScreenModels: MainScreenModels,
    private val router: Router<Screen>
) : Function1<PromoItemState, Unit> {
    fun onPromoDetails(promo: PromoItemState) {
        mainScreenModels.promoScreenModel.setKey(promo.name)
        router.push(BannerInfoBottomSheetScreen(promo.organizationInfo))
    }

    override fun invoke(promo: PromoItemState) {
        onPromoDetails(promo)
    }
}
