/*
 * Converts addresses between three shapes: the repository record, the flat UI model and the saved
 * delivery address. toUiModel splits the coordinates object into lat and lon, toModel builds it
 * back, and toDeliveryModel renames some fields, such as building to addressHouse and regionName
 * to regionNameV4.
 */
package address

import address2.AddressRepo
import app.cart2.CartCoordinatesRepo
import app.user.model.SavedAddress

/**
 * Label is not set here, so it stays an empty string, and a SavedAddress made from this result
 * also gets an empty label.
 */
fun AddressRepo.toUiModel(): AddressUiModel {
    val address = this
    return AddressUiModel(
        addressId = address.id,
        region = address.region,
        regionName = address.regionName,
        isActive = address.isActive,
        address = address.address,
        building = address.building,
        apartment = address.apartment,
        floor = address.floor,
        entrance = address.entrance,
        entranceCode = address.entranceCode,
        message = address.message,
        comment = address.comment,
        isPrivate = address.isPrivate,
        lat = address.coordinates.lat,
        lon = address.coordinates.lon,
    )
}

/** The address the cart keeps for the chosen one (the reverse of toUiModel; label is not kept). */
fun AddressUiModel.toModel(): AddressRepo = AddressRepo(
    id = addressId,
    region = region,
    regionName = regionName,
    isActive = isActive,
    address = address,
    building = building,
    coordinates = CartCoordinatesRepo(lat, lon),
    apartment = apartment,
    floor = floor,
    entrance = entrance,
    entranceCode = entranceCode,
    message = message,
    comment = comment,
    isPrivate = isPrivate,
)

/**
 * All fields are copied one to one, including label, so a label set on the UI model reaches the
 * saved address.
 */
fun AddressUiModel.toDeliveryModel(): SavedAddress {
    val model = this
    return SavedAddress(
        latitude = model.lat,
        longitude = model.lon,
        address = model.address,
        apartment = model.apartment,
        floor = model.floor,
        entrance = model.entrance,
        entranceCode = model.entranceCode,
        comment = model.comment,
        addressHouse = model.building,
        addressId = model.addressId,
        region = model.region,
        isPrivate = model.isPrivate,
        regionNameV4 = model.regionName,
        isActive = model.isActive,
        message = model.message,
        label = model.label
    )
}
