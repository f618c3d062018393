/*
 * Turns an AddressResponseApi into an AddressResponseRepo that keeps only its id and active flag;
 * map is the generic entry and casts before delegating.
 */
package app.mapper5

import address2.AddressResponseRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressResponseApi

class AddressResponseMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        // Any other NetworkModel subtype throws ClassCastException here.
        return toAddressResponse(model as AddressResponseApi)
    }

    fun toAddressResponse(networkModel: AddressResponseApi): AddressResponseRepo {
        return AddressResponseRepo(
            id = networkModel.id,
            active = networkModel.active
        )
    }

}
