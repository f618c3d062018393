/*
 * Maps take-away availability both ways between the network DTO and its Realm object, copying both
 * flags.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.db.model.TakeAwayRealm
import ru.sylalio.lanmenix.core.network.dto.cart.TakeAwayApi

class TakeAwayNetworkDbMapper : NetworkDbMapperFacade<TakeAwayApi, TakeAwayRealm> {

    override fun mapDb(data: TakeAwayApi) = TakeAwayRealm().apply {
        isDeliveryAvailable = data.isDeliveryAvailable
        isPickupAvailable = data.isPickupAvailable
    }

    /**
     * TakeAwayApi takes pickup first and delivery second by position, so swapping these arguments
     * would exchange the two flags.
     */
    override fun mapNetwork(data: TakeAwayRealm) = TakeAwayApi(data.isPickupAvailable, data.isDeliveryAvailable)
}
