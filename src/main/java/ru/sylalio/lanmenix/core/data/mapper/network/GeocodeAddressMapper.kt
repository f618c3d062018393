/*
 * Turns a geocoding address from the network into the data-layer GeocodeAddress, copying each
 * address part by name and converting the coordinate pair when one is present.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.geocoding.GeocodeAddress
import ru.sylalio.lanmenix.core.data.model.geocoding.GeocodeCoordinates
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressApi

class GeocodeAddressMapper : NetworkRepoMapper<GeocodeAddress, GeocodeAddressApi> {

    override fun map(networkModel: GeocodeAddressApi): GeocodeAddress {
        return with(networkModel) {
            // Coordinates are optional: when the network object has none, coords stays null
            // instead of defaulting to some point; otherwise lat and lon are copied into
            // GeocodeCoordinates in that order.
            GeocodeAddress(
                label = label,
                country = country,
                locality = locality,
                street = street,
                building = building,
                entrance = entrance,
                city = city,
                coords = coords?.let { GeocodeCoordinates(it.lat, it.lon) }
            )
        }
    }
}
