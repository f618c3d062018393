/*
 * Declares every action the user-address map screen can receive, whether from user taps, map
 * movement, permission results, lifecycle callbacks or search. Most entries are plain objects, and
 * a few carry data.
 */
package app.address.event

import app.region.GeocodeResult
import app.region.Region
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

sealed interface UserAddressMapAction {
    /**
     * Carries the saved address and the region to show together in the bottom sheet.
     */
    data class ShowUserAddressBottomSheet(
        val savedAddress: SavedAddress,
        val region: Region,
    ) : UserAddressMapAction
    data object HideUserAddressBottomSheet : UserAddressMapAction
    data object OnClearAddressClick : UserAddressMapAction
    data object OnBackClicked : UserAddressMapAction
    data object OnCloseClicked : UserAddressMapAction
    data object OnSearchAddressClick : UserAddressMapAction
    data object OnAddressInfoChoosePressed : UserAddressMapAction
    data object OnMoveToUserPositionClick : UserAddressMapAction
    data object MoveToUserPoint : UserAddressMapAction
    data object OpenRegionChoice : UserAddressMapAction
    /**
     * Passes the starting address with two flags, telling whether the region changed and whether
     * this is a first launch.
     */
    data class PrepareStartStates(
        val address: SavedAddress,
        val isRegionChanged: Boolean,
        val isFirstLaunch: Boolean,
    ) : UserAddressMapAction
    data object OnMapPointClick : UserAddressMapAction
    data object OnUserStartedToMoveMap : UserAddressMapAction
    /**
     * Carries the map point reached after the user's own drag.
     */
    data class OnMapMovedByUser(val point: LocationPoint) : UserAddressMapAction
    /**
     * Wraps a geocoding result from a search.
     */
    data class OnSearchResponse(val response: GeocodeResult) : UserAddressMapAction
    data object RequestLocationPermission : UserAddressMapAction
    data object UserClosedSettingsRationale : UserAddressMapAction
    data object PermissionsGranted : UserAddressMapAction
    data object MoveMapToStartingPoint : UserAddressMapAction
    data object OnResume : UserAddressMapAction
    data object OnStop : UserAddressMapAction
    data object StartSyncService : UserAddressMapAction
    /** The delivery info sheet confirmed the address: save it and finish. */
    data object OnSaveAddress : UserAddressMapAction
    /**
     * Carries the settings used to open address search.
     */
    data class SearchAddressEvent(val settings: SearchAddressSettings) : UserAddressMapAction
    /**
     * Carries the result to hand back when the screen closes.
     */
    data class OnClose(val result: CloseScreenResult) : UserAddressMapAction
}
