/*
 * Builds the stored order-delivery record from a delivery-history response and hands the nested
 * interval to the injected interval mapper.
 */
package app.network.mapper

import order.db.model.DeliveryIntervalDbModel
import order.db.model.DeliveryOrderDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryIntervalApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi

class DeliveryHistoryMapper constructor(
    private val intervalMapper: NetworkDbMapper<DeliveryHistoryIntervalApi, DeliveryIntervalDbModel>
) :
    NetworkDbMapper<DeliveryHistoryApi, DeliveryOrderDbModel> {
    /**
     * Missing fields get defaults instead of nulls: a null address becomes an empty string and a
     * null isContactless becomes false. A null interval stays null and is never passed to
     * intervalMapper.
     */
    fun toDbModel(data: DeliveryHistoryApi): DeliveryOrderDbModel {
        return DeliveryOrderDbModel(
            data.address ?: "",
            data.interval?.let { intervalMapper.mapDb(it) },
            data.isContactless ?: false
        )
    }

    override fun mapDb(data: DeliveryHistoryApi): DeliveryOrderDbModel =
        toDbModel(data)
}
