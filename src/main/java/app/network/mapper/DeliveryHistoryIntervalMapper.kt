/*
 * Turns a delivery-history interval from the network into its database model by copying from, to
 * and price positionally. Only this direction is implemented.
 */
package app.network.mapper

import order.db.model.DeliveryIntervalDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryIntervalApi

class DeliveryHistoryIntervalMapper :
    NetworkDbMapper<DeliveryHistoryIntervalApi, DeliveryIntervalDbModel> {
    fun toDbModel(data: DeliveryHistoryIntervalApi): DeliveryIntervalDbModel {
        return DeliveryIntervalDbModel(
            data.from,
            data.to,
            data.price
        )
    }

    override fun mapDb(data: DeliveryHistoryIntervalApi): DeliveryIntervalDbModel =
        toDbModel(data)
}
