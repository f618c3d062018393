package address

import address2.Address
import app.user.model.SavedAddress

/**
 * label is not set here, so it keeps its default empty string, and a round trip through
 * toDeliveryModel yields an empty label.
 */
fun Address.toUiModel(): AddressUiModel {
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

/**
 * Unlike toUiModel, this carries label; building goes to addressHouse and regionName to
 * regionNameV4.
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
