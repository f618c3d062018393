package app.network.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import order.db.model.DeliveryIntervalDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryIntervalApi

/**
 * One-way mapping; only from, to and price of the API interval are stored.
 */
class DeliveryHistoryIntervalMapper :
    NetworkDbMapper {
    fun toDbModel(data: DeliveryHistoryIntervalApi): DeliveryIntervalDbModel {
        return DeliveryIntervalDbModel(
            data.from,
            data.to,
            data.price
        )
    }

    /**
     * Throws ClassCastException for any model other than DeliveryHistoryIntervalApi.
     */
    override fun mapDb(model: NetworkModel): DbModel =
        toDbModel(model as DeliveryHistoryIntervalApi)
}
