package app.network.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import order.db.model.DeliveryIntervalDbModel
import order.db.model.DeliveryOrderDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi

/**
 * intervalMapper is expected to return a DeliveryIntervalDbModel from mapDb.
 */
class DeliveryHistoryMapper constructor(
    private val intervalMapper: NetworkDbMapper
) :
    NetworkDbMapper {
    fun toDbModel(data: DeliveryHistoryApi): DeliveryOrderDbModel {
        // A missing address becomes an empty string and a missing contactless flag becomes false;
        // a missing interval stays null.
        return DeliveryOrderDbModel(
            data.address ?: "",
            data.interval?.let { intervalMapper.mapDb(it) as DeliveryIntervalDbModel },
            data.isContactless ?: false
        )
    }

    override fun mapDb(model: NetworkModel): DbModel =
        toDbModel(model as DeliveryHistoryApi)
}
