package app.mapper5

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PharmacyMapApi
import app.pharmacy.model.PharmacyMapRepo
import app.pharmacy.model.NetworkType
import app.pharmacy.model.PickupPointType
import app.cart2.CartCoordinatesMapper

/**
 * Converts one pickup point from the map endpoint into the repo model, copying the uuid as id.
 */
class PharmacyMapRepoMapper : NetworkRepoMapper<PharmacyMapApi, PharmacyMapRepo> {

    override fun map(networkModel: PharmacyMapApi) =
        PharmacyMapRepo(
            id = networkModel.uuid,
            coordinates = CartCoordinatesMapper.fromApi(networkModel.coordinates),
            pointType = PickupPointType.factory.fromApi(networkModel.point),
            networkType = NetworkType.factory.fromApi(networkModel.pharmacyNetwork)
        )
}
