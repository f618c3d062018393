/*
 * Translates the fast-delivery state from the network response into the domain model: the status
 * enum, zone id, timestamp and an optional delivery window. The window's interval is converted by
 * the injected interval mapper.
 */
package app.network.mapper

import delivery.model.FastDeliveryState
import delivery.model.FastDeliveryTime
import delivery.model.Interval
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryStateApi
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryStatus
import ru.sylalio.lanmenix.core.model.enums.fast_delivery.FastDeliveryStatus as Status

class FastDeliveryStateMapper constructor(
    private val deliveryIntervalMapper: NetworkRepoMapper<Interval, DeliveryIntervalApi>
) : NetworkRepoMapper<FastDeliveryState, FastDeliveryStateApi> {

    fun toDomain(networkModel: FastDeliveryStateApi): FastDeliveryState {
        // A FastDeliveryTime is always created, even when deliveryTime is absent; in that case
        // open, close and interval are all null.
        return FastDeliveryState(
            status = when (networkModel.status) {
                // Each network status maps to the model constant of the same name. Because this
                // when is an expression over an enum, a new network constant stops compilation
                // until a branch is added.
                FastDeliveryStatus.DISABLED -> Status.DISABLED
                FastDeliveryStatus.NONE -> Status.NONE
                FastDeliveryStatus.ADDRESS_NOT_CHOSEN -> Status.ADDRESS_NOT_CHOSEN
                FastDeliveryStatus.SLEEP -> Status.SLEEP
                FastDeliveryStatus.DOWN -> Status.DOWN
                FastDeliveryStatus.UP -> Status.UP
            },
            zoneId = networkModel.zoneId,
            deliveryTime = FastDeliveryTime(
                open = networkModel.deliveryTime?.open,
                close = networkModel.deliveryTime?.close,
                interval = networkModel.deliveryTime?.interval?.let {
                    deliveryIntervalMapper.map(it)
                }
            ),
            timestamp = networkModel.timestamp
        )
    }

    override fun map(networkModel: FastDeliveryStateApi): FastDeliveryState = toDomain(networkModel)
}
