/*
 * Converts an address between its network form and its database row in both directions, copying
 * eighteen fields positionally in the same order each way. mapDb and mapNetwork only forward to
 * toDbModel and toApi.
 */
package app.network.mapper

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi

class AddressDbMapper : NetworkDbMapperFacade<AddressApi, AddressDbModel> {
    /**
     * The arguments are positional, so their order must match the AddressDbModel constructor.
     * Swapping same-typed neighbours such as latitude and longitude would still compile and
     * silently corrupt rows. fullAddress is not passed to the constructor; it is written to tag
     * afterwards.
     */
    fun toDbModel(data: AddressApi): AddressDbModel {
        return AddressDbModel(
            data.id,
            data.lastDeliveryDate,
            data.regionId,
            data.latitude,
            data.longitude,
            data.address,
            data.apartment,
            data.floor,
            data.entrance,
            data.entranceCode,
            data.comment,
            data.addressCountry,
            data.addressCity,
            data.addressStreet,
            data.addressHouse,
            data.name,
            data.fastDelivery,
            data.timestamp
        ).apply { tag = data.fullAddress }
    }

    /**
     * tag goes back as the nineteenth positional argument, so a row built by toDbModel hands back
     * the value it took from fullAddress.
     */
    fun toApi(data: AddressDbModel): AddressApi {
        return AddressApi(
            data.id,
            data.lastDeliveryDate,
            data.regionId,
            data.latitude,
            data.longitude,
            data.address,
            data.apartment,
            data.floor,
            data.entrance,
            data.entranceCode,
            data.comment,
            data.addressCountry,
            data.addressCity,
            data.addressStreet,
            data.addressHouse,
            data.name,
            data.fastDelivery,
            data.timestamp,
            data.tag
        )
    }


    override fun mapDb(data: AddressApi): AddressDbModel = toDbModel(data)

    override fun mapNetwork(data: AddressDbModel): AddressApi =
        toApi(data)
}
