package checkout

import app.checkout.events.CheckoutEvent
import ru.sylalio.lanmenix.addresses.bottomview.AddressesBottomSheetScreen
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

/** The checkout's screens that other features open: the saved-addresses sheet in the given mode. */
class CheckoutScreens {

    /** The saved-addresses sheet for [regionId], with no address preselected. */
    fun create(mode: CheckoutEvent, regionId: Int): ParcelableScreen =
        AddressesBottomSheetScreen(mode, regionId, -1)
}
