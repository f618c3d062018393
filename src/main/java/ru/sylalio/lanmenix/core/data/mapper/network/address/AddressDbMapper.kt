/*
 * Converts a delivery address in both directions between the network DTO AddressApi and the
 * database entity AddressRealm. Each method copies the same nineteen fields with no conversion or
 * defaulting. A field added to either type has to be added to both methods, or it is lost when an
 * address is stored and read back.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.address

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.db.model.AddressRealm
import ru.sylalio.lanmenix.core.network.dto.AddressApi

class AddressDbMapper : NetworkDbMapperFacade<AddressApi, AddressRealm> {
    /**
     * The method is named for its output: it reads a stored entity and builds the network form
     * through named arguments, so the order of the arguments does not matter.
     */
    override fun mapNetwork(data: AddressRealm): AddressApi = AddressApi(
        id = data.id,
        lastDeliveryDate = data.lastDeliveryDate,
        regionId = data.regionId,
        latitude = data.latitude,
        longitude = data.longitude,
        address = data.address,
        apartment = data.apartment,
        floor = data.floor,
        entrance = data.entrance,
        entranceCode = data.entranceCode,
        comment = data.comment,
        addressCountry = data.addressCountry,
        addressCity = data.addressCity,
        addressStreet = data.addressStreet,
        addressHouse = data.addressHouse,
        name = data.name,
        fastDelivery = data.fastDelivery,
        timestamp = data.timestamp,
        fullAddress = data.fullAddress
    )

    /**
     * Builds a new AddressRealm instead of updating an existing one, so every value, id included,
     * comes from the DTO.
     */
    override fun mapDb(data: AddressApi): AddressRealm = AddressRealm().apply {
        id = data.id
        lastDeliveryDate = data.lastDeliveryDate
        regionId = data.regionId
        latitude = data.latitude
        longitude = data.longitude
        address = data.address
        apartment = data.apartment
        floor = data.floor
        entrance = data.entrance
        entranceCode = data.entranceCode
        comment = data.comment
        addressCountry = data.addressCountry
        addressCity = data.addressCity
        addressStreet = data.addressStreet
        addressHouse = data.addressHouse
        name = data.name
        fastDelivery = data.fastDelivery
        timestamp = data.timestamp
        fullAddress = data.fullAddress
    }
}
