package app.mapper5

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PharmacyMapApi
import app.pharmacy.model.PharmacyMapRepo
import app.pharmacy.model.NetworkType
import app.pharmacy.model.PickupPointType
import app.cart2.fromApi

/**
 * Converts one pickup point from the map endpoint into the repo model, keeping its uuid.
 */
class PharmacyMapRepoMapper : NetworkRepoMapper<PharmacyMapRepo, PharmacyMapApi> {

    override fun map(networkModel: PharmacyMapApi) =
        PharmacyMapRepo(
            uuid = networkModel.uuid,
            coordinates = networkModel.coordinates.fromApi(),
            point = PickupPointType.parse(networkModel.point),
            networkType = NetworkType.parse(networkModel.pharmacyNetwork)
        )
}
