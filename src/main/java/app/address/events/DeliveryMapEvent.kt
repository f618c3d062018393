/*
 * Declares the closed set of events for a delivery map screen: actions without data are objects,
 * and actions carrying data are data classes. The form-input actions at the end sit outside the
 * interface body but in the same package, which a sealed interface allows. An exhaustive when over
 * DeliveryMapEvent must therefore handle them too.
 */
package app.address.events

import app.region.GeocodeResult
import app.user.model.SavedAddress
import delivery.model.Interval
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

sealed interface DeliveryMapEvent {
    data object OnBackClicked : DeliveryMapEvent
    data class OnMapMovedByUser(val point: LocationPoint) : DeliveryMapEvent
    data object OnUserStartedToMoveMap : DeliveryMapEvent
    data object OnSearchAddressClick : DeliveryMapEvent
    data object OnMapPointClick : DeliveryMapEvent
    data class SearchAddressEvent(val settings: SearchAddressSettings) : DeliveryMapEvent
    data object OnClearAddressClick : DeliveryMapEvent
    data object OnConfirmButtonClick : DeliveryMapEvent
    data object MoveToUserPoint : DeliveryMapEvent
    data object RequestLocationPermission : DeliveryMapEvent
    data object OnMoveToUserPositionClick : DeliveryMapEvent
    data object OnDeleteDeliveryClick : DeliveryMapEvent
    /**
     * Carries the same fields as PrepareStartStates, but as a distinct type, so a when can branch
     * on it separately; interval may be null.
     */
    data class ConfirmButtonPressed(
        val address: SavedAddress,
        val interval: Interval?
    ) : DeliveryMapEvent
    data class PrepareStartStates(
        val address: SavedAddress,
        val interval: Interval?
    ) : DeliveryMapEvent
    data class OnSearchResponse(val response: GeocodeResult) : DeliveryMapEvent
    data class AddressDeletionChanges(val address: SavedAddress?) : DeliveryMapEvent

    /**
     * Nested sealed class, so a when can match AddressErrorState as one branch or split it into
     * Hidden and Show.
     */
    sealed class AddressErrorState : DeliveryMapEvent {
        object Hidden : AddressErrorState()
        /**
         * error defaults to null, so Show() can be built with no argument.
         */
        data class Show(val error: Int? = null) : AddressErrorState()
    }

    data class OnCancelDeletion(val address: SavedAddress) : DeliveryMapEvent
    data class ShowDeleteAddressMessage(val address: SavedAddress) : DeliveryMapEvent
}

/** The address form's inputs (the confirmation sheet's fields). */
data class CityInputAction(val value: String) : DeliveryMapEvent
data class StreetAction(val value: String) : DeliveryMapEvent
data class EntranceAction(val value: String) : DeliveryMapEvent
data class FlatInputAction(val value: String) : DeliveryMapEvent
data class FloorAction(val value: String) : DeliveryMapEvent
data class ApartmentAction(val value: String) : DeliveryMapEvent
data class SaveCheckedAction(val value: Boolean) : DeliveryMapEvent
