/*
 * Converts between the repository model SavedAddress and the network DTO AddressApi. mapDto sends
 * the nineteen address fields. map rebuilds a SavedAddress from them with positional arguments and
 * passes no trailing flag, unlike AddressRepoDbMapper.map, which passes true.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.address

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.network.dto.AddressApi

class AddressRepoMapper : RepoNetworkMapperFacade<SavedAddress, AddressApi> {
    /**
     * Inside run, the unqualified names on the right resolve to the SavedAddress's properties and
     * the names on the left are AddressApi parameters. The trailing flag is not sent.
     */
    override fun mapDto(data: SavedAddress): AddressApi {
        return data.run {
            AddressApi(
                id = id,
                lastDeliveryDate = lastDeliveryDate,
                regionId = regionId,
                latitude = latitude,
                longitude = longitude,
                address = address,
                apartment = apartment,
                floor = floor,
                entrance = entrance,
                entranceCode = entranceCode,
                comment = comment,
                addressCountry = addressCountry,
                addressCity = addressCity,
                addressStreet = addressStreet,
                addressHouse = addressHouse,
                name = name,
                fastDelivery = fastDelivery,
                timestamp = timestamp,
                fullAddress = fullAddress
            )
        }
    }

    /**
     * There are only nineteen positional arguments, so the flag takes whatever SavedAddress
     * supplies when it is omitted. The order must match the constructor's parameter order.
     */
    override fun map(networkModel: AddressApi): SavedAddress {
        return SavedAddress(
            networkModel.id,
            networkModel.lastDeliveryDate,
            networkModel.regionId,
            networkModel.latitude,
            networkModel.longitude,
            networkModel.address,
            networkModel.apartment,
            networkModel.floor,
            networkModel.entrance,
            networkModel.entranceCode,
            networkModel.comment,
            networkModel.addressCountry,
            networkModel.addressCity,
            networkModel.addressStreet,
            networkModel.addressHouse,
            networkModel.name,
            networkModel.fastDelivery,
            networkModel.timestamp,
            networkModel.fullAddress
        )
    }
}
