/*
 * Converts an AddressRequestRepo into the network AddressRequestApi by copying all eleven fields
 * by name.
 */
package address2

import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartCoordinatesApi

/**
 * Coordinates are the only field that is rebuilt: lat and lon go into a new CartCoordinatesApi,
 * and the others pass through unchanged.
 */
fun AddressRequestRepo.toAddressRequestApi() = AddressRequestApi(
    id = id,
    region = region,
    regionName = regionName,
    address = address,
    coordinates = CartCoordinatesApi(coordinates.lat,coordinates.lon),
    apartment = apartment,
    floor = floor,
    entrance = entrance,
    entranceCode = entranceCode,
    comment = comment,
    isPrivate = isPrivate
)
