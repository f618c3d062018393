/*
 * Declares the closed set of one-off events that the user address screen can emit, so a when over
 * them can be exhaustive. Data classes carry payloads such as a close result, search settings, two
 * region names, or a saved address with its region. Data objects are plain signals.
 */
package app.address.event

import app.user.model.SavedAddress
import app.region.Region
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

sealed interface UserAddressEvent {
    data class OnClose(val result: CloseScreenResult) : UserAddressEvent
    data class SearchAddressEvent(val settings: SearchAddressSettings) : UserAddressEvent
    data class UserHasDifferentRegion(val userRegion: String, val chosenRegion: String) : UserAddressEvent
    data class ShowUserAddressBottomSheet(val savedAddress: SavedAddress, val region: Region) :
        UserAddressEvent

    data object HideUserAddressBottomSheet : UserAddressEvent
    data object OpenRegionChoice : UserAddressEvent
    data object NavigateBack : UserAddressEvent
    data object RequestLocationPermission : UserAddressEvent
    data object StartSyncService : UserAddressEvent
    /** A notice about the chosen city and address (or a message in its place). */
    data class ShowAddressNotification(val city: String, val address: String) : UserAddressEvent
}
