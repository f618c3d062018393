/*
 * Turns the delivery-interval response into DeliveryIntervalsModel, with one Day per entry in
 * deliveries and each Day holding its own list of Interval values. map casts the untyped
 * NetworkModel and delegates to toDeliveryIntervals. Both levels keep the order of the response.
 */
package app.mapper5

import app.delivery.model.DeliveryIntervalsModel.Interval as DeliveryInterval
import app.delivery.model.DeliveryIntervalsModel.Day as DeliveryIntervalDay
import app.delivery.model.DeliveryIntervalsModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval.DeliveryIntervalsApi

class DeliveryIntervalsMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        return toDeliveryIntervals(model as DeliveryIntervalsApi)
    }

    fun toDeliveryIntervals(networkModel: DeliveryIntervalsApi): DeliveryIntervalsModel {

        // A day keeps its entry even when its nested intervals list is empty. For example, two
        // days with three and zero intervals give two Day objects, the second with an empty list.
        val intervals = networkModel.deliveries.map { interval ->
            val date = interval.date
            val weekday = interval.weekday
            val intervalsModel = interval.intervals.map { nested ->
                val id = nested.id
                val value = nested.value
                val price = nested.price
                val unit = nested.unit

                DeliveryInterval(
                    id = id,
                    value = value,
                    price = price,
                    unit = unit
                )
            }

            DeliveryIntervalDay(date, weekday, intervalsModel)
        }

        return DeliveryIntervalsModel(days = intervals)
    }

}
