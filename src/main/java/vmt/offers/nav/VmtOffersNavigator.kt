package vmt.offers.nav

import app.recommendation2.RecommendationSlot
import navigation.compose.Screen
import zenvaza.Router

/** Opens the bottom sheet of recommended alternative offers (VMT) on the given router. */
interface VmtOffersNavigator {

    fun openBottomSheet(router: Router<Screen>, neonEventName: RecommendationSlot, offerSku: String? = null)
}
