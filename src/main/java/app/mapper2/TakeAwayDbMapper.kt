/*
 * Converts the pickup and delivery flags between the network DTO TakeAwayApi and the database
 * entity TakeAwayDbEntity, in both directions.
 */
package app.mapper2

import takeaway.TakeAwayDbEntity
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.network.cart.dto.TakeAwayApi

internal class TakeAwayDbMapper : NetworkDbMapperFacade<TakeAwayApi, TakeAwayDbEntity> {

    /**
     * run makes data the receiver, so the bare flag names read from data and not from this mapper.
     */
    override fun mapNetwork(data: TakeAwayDbEntity): TakeAwayApi =
        data.run {
            TakeAwayApi(
                isPickupAvailable = isPickupAvailable,
                isDeliveryAvailable = isDeliveryAvailable
            )
        }

    override fun mapDb(data: TakeAwayApi): TakeAwayDbEntity =
        data.run {
            TakeAwayDbEntity(
                isPickupAvailable = isPickupAvailable,
                isDeliveryAvailable = isDeliveryAvailable
            )
        }
}
