/*
 * Converts between the repository model SavedAddress and the database entity AddressRealm. map
 * builds a SavedAddress from an entity with positional arguments and a trailing true. mapDb copies
 * the same nineteen fields back into a new entity and never reads that flag, so the flag exists
 * only on the repository side.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.address

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.db.model.AddressRealm

class AddressRepoDbMapper : RepoDbMapperFacade<SavedAddress, AddressRealm> {
    /**
     * The arguments are positional, so they must follow the parameter order of SavedAddress's
     * constructor. A reordering there could swap two values of the same type without a compile
     * error.
     */
    override fun map(entity: AddressRealm): SavedAddress {
        // Addresses read from the database are marked with the flag after the full address
        return SavedAddress(
            entity.id,
            entity.lastDeliveryDate,
            entity.regionId,
            entity.latitude,
            entity.longitude,
            entity.address,
            entity.apartment,
            entity.floor,
            entity.entrance,
            entity.entranceCode,
            entity.comment,
            entity.addressCountry,
            entity.addressCity,
            entity.addressStreet,
            entity.addressHouse,
            entity.name,
            entity.fastDelivery,
            entity.timestamp,
            entity.fullAddress,
            true
        )
    }

    /**
     * The run block changes nothing here, because every right-hand side names data explicitly.
     * Inside apply, the bare names on the left are the new entity's properties. The flag is
     * dropped, so a SavedAddress that goes through mapDb and then map always comes back with it
     * set to true.
     */
    override fun mapDb(data: SavedAddress): AddressRealm {
        return data.run {
            AddressRealm().apply {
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
    }
}
