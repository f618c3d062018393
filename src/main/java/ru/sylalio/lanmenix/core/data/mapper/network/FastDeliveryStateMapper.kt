/*
 * Converts the network's fast delivery state into the repo FastDeliveryState. The status enum is
 * translated value by value into the core FastDeliveryStatus, and zoneId and timestamp are copied.
 * The nested delivery time is rebuilt, and its interval goes to the injected interval mapper.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import delivery.model.Interval
import ru.sylalio.lanmenix.core.data.model.deliveryfast.FastDeliveryState
import ru.sylalio.lanmenix.core.data.model.deliveryfast.FastDeliveryTime
import ru.sylalio.lanmenix.core.model.enums.fast_delivery.FastDeliveryStatus as FastDMRepoStatus
import ru.sylalio.lanmenix.core.network.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.dto.fastdelivery.FastDeliveryStateApi
import ru.sylalio.lanmenix.core.network.dto.fastdelivery.FastDeliveryStatus

class FastDeliveryStateMapper(
    private val deliveryIntervalMapper: NetworkRepoMapper<Interval, DeliveryIntervalApi>
) : NetworkRepoMapper<FastDeliveryState, FastDeliveryStateApi> {
    override fun map(networkModel: FastDeliveryStateApi): FastDeliveryState = FastDeliveryState(
        status = when (networkModel.status) {
            // This when has no else branch, so it must list every network status. Adding a value
            // to the network enum needs a matching branch here, or the expression stops compiling.
            FastDeliveryStatus.DISABLED -> FastDMRepoStatus.DISABLED
            FastDeliveryStatus.NONE -> FastDMRepoStatus.NONE
            FastDeliveryStatus.ADDRESS_NOT_CHOSEN -> FastDMRepoStatus.ADDRESS_NOT_CHOSEN
            FastDeliveryStatus.SLEEP -> FastDMRepoStatus.SLEEP
            FastDeliveryStatus.DOWN -> FastDMRepoStatus.DOWN
            FastDeliveryStatus.UP -> FastDMRepoStatus.UP
        },
        zoneId = networkModel.zoneId,
        deliveryTime = FastDeliveryTime(
            open = networkModel.deliveryTime?.open,
            close = networkModel.deliveryTime?.close,
            interval = networkModel.deliveryTime?.interval?.let {
                // FastDeliveryTime is always created. If deliveryTime is null, open, close and
                // interval all become null. This mapper call runs only when an interval is
                // actually present.
                deliveryIntervalMapper.map(it)
            }
        ),
        timestamp = networkModel.timestamp,
    )
}
