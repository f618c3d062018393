/*
 * Contract for the address search sheet with two entry points: open shows it through a router with
 * an isPickup flag, while createSheet only builds it as a Screen for the caller to place.
 */
package search.address.viewmodel

import app.navigation.router.RouterState
import navigation.compose.Screen
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import ru.sylalio.lanmenix.searchview.ViewSettings

/** Opens the address search sheet (app.search5.AddressSearchNavigator). */
interface AddressSearchLauncher {
    fun open(
        router: RouterState,
        mode: AddressSearchMode,
        settings: SearchAddressSettings,
        viewSettings: ViewSettings,
        isPickup: Boolean,
    )

    fun createSheet(mode: AddressSearchMode, settings: SearchAddressSettings, requestCode: Int, tag: String): Screen
}
