/*
 * Maps take-away availability both ways between the network DTO and the repository model.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.TakeAwayRepo
import ru.sylalio.lanmenix.core.network.dto.cart.TakeAwayApi

class TakeAwayNetworkRepoMapper : RepoNetworkMapperFacade<TakeAwayRepo, TakeAwayApi> {

    /**
     * Both constructors take pickup before delivery by position, and the same order is used in
     * mapDto.
     */
    override fun map(networkModel: TakeAwayApi): TakeAwayRepo {
        return TakeAwayRepo(networkModel.isPickupAvailable, networkModel.isDeliveryAvailable)
    }

    override fun mapDto(data: TakeAwayRepo): TakeAwayApi {
        return TakeAwayApi(data.isPickupAvailable, data.isDeliveryAvailable)
    }
}
