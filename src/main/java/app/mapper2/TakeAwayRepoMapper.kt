/*
 * Copies the pickup and delivery flags between the repository model TakeAwayAvailability and the
 * network DTO TakeAwayApi, in both directions.
 */
package app.mapper2

import app.cart.model.TakeAwayAvailability
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.cart.dto.TakeAwayApi

class TakeAwayRepoMapper : RepoNetworkMapperFacade<TakeAwayAvailability, TakeAwayApi> {

    override fun map(networkModel: TakeAwayApi): TakeAwayAvailability =
        TakeAwayAvailability(
            isPickupAvailable = networkModel.isPickupAvailable,
            isDeliveryAvailable = networkModel.isDeliveryAvailable
        )

    /**
     * mapDto reverses map, so converting to TakeAwayApi and back keeps both flags unchanged.
     */
    override fun mapDto(data: TakeAwayAvailability): TakeAwayApi =
        TakeAwayApi(
            isPickupAvailable = data.isPickupAvailable,
            isDeliveryAvailable = data.isDeliveryAvailable
        )
}
