package valvabex

import address2.AddressRequestRepo as AddressRequest

import app.cart2.CartCoordinatesRepo
import app.user.model.SavedAddress

/**
 * Maps a saved address into a valvabex request; isPrivate comes from the caller because the saved
 * address does not supply it.
 */
fun SavedAddress.toValvabex(isPrivate: Boolean) =
    AddressRequest(
        id = this.addressIdV4,
        region = this.regionIdV4,
        address = this.labelV4,
        coordinates = CartCoordinatesRepo(
            lat = this.latitude,
            lon = this.longitude
        ),
        apartment = this.apartment,
        floor = this.floor,
        entrance = this.entrance,
        entranceCode = this.entranceCode,
        comment = this.comment,
        isPrivate = isPrivate,
    )
