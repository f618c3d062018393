/*
 * Opens the VMT offers bottom sheet by pushing a screen onto the given router.
 */
package vmt.offers.nav

import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.specials.vmt.VmtOffersBottomSheetScreen
import navigation.compose.Screen
import zenvaza.Router

class DefaultVmtOffersNavigator : VmtOffersNavigator {

    /**
     * The caller supplies the router. The sheet receives the slot and the optional SKU, and a null
     * SKU is passed through as is.
     */
    override fun openBottomSheet(
        router: Router<Screen>,
        neonEventName: RecommendationSlot,
        offerSku: String?
    ) = router.push(VmtOffersBottomSheetScreen(neonEventName, offerSku))
}
