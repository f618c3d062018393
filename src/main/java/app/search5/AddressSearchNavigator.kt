/*
 * Implements the address search launcher by turning a search mode and its settings into
 * bottom-sheet screens. open pushes a new screen onto the router's bottom-sheet state at once,
 * while createSheet only builds a screen and hands it back for the caller to show.
 */
package app.search5

import app.navigation.router.RouterState
import navigation.compose.Screen
import ru.sylalio.lanmenix.searchview.AddressSearchBottomSheetScreen
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import ru.sylalio.lanmenix.searchview.ViewSettings
import ru.sylalio.lanmenix.searchview.compose.AddressSearchBottomSheet
import search.address.viewmodel.AddressSearchLauncher
import search.address.viewmodel.AddressSearchMode

class AddressSearchNavigator : AddressSearchLauncher {

	override fun open(
		router: RouterState,
		mode: AddressSearchMode,
		settings: SearchAddressSettings,
		viewSettings: ViewSettings,
		isPickup: Boolean
	) {
		router.bottomSheetState.push(
			AddressSearchBottomSheetScreen(mode, settings, viewSettings, isPickup)
		)
	}

	/**
	 * Nothing is pushed here, and the returned screen carries a request code and tag instead of
	 * view settings and the pickup flag.
	 */
	override fun createSheet(
		mode: AddressSearchMode,
		settings: SearchAddressSettings,
		requestCode: Int,
		tag: String
	): Screen {
		return AddressSearchBottomSheet(mode, settings, requestCode, tag)
	}
}
