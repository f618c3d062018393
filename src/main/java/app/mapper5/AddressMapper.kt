/*
 * Builds an AddressRepo from an AddressApi network DTO. toAddress is called directly, as
 * AddressListMapper does for each list entry, or through the generic map entry point, which casts
 * first.
 */
package app.mapper5

import address2.AddressRepo
import app.cart2.CartCoordinatesRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressApi

class AddressMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        // map accepts any NetworkModel but only works for AddressApi; any other type throws
        // ClassCastException before toAddress runs.
        return toAddress(model as AddressApi)
    }

    /**
     * Field-for-field copy into AddressRepo; coordinates are rebuilt as CartCoordinatesRepo from lat
     * and lon.
     */
    fun toAddress(networkModel: AddressApi): AddressRepo {
        // Each call builds a new CartCoordinatesRepo, so the repo model shares no coordinates
        // object with the DTO; lat and lon are passed positionally in that order.
        return AddressRepo(
            id = networkModel.id,
            region = networkModel.region,
            regionName = networkModel.regionName,
            isActive = networkModel.isActive,
            address = networkModel.address,
            building = networkModel.building,
            coordinates = CartCoordinatesRepo(
                networkModel.coordinates.lat,
                networkModel.coordinates.lon
            ),
            apartment = networkModel.apartment,
            floor = networkModel.floor,
            entrance = networkModel.entrance,
            entranceCode = networkModel.entranceCode,
            message = networkModel.message,
            comment = networkModel.comment,
            isPrivate = networkModel.isPrivate
        )
    }
}
