/*
 * Converts a subscription received from the network into the repository model. toSubscription
 * copies scalar fields one to one and renames deliveryContactless to deliveryTypeContactless. It
 * builds the nested order history and position lists through the two private helpers, one element
 * per DTO in the same order. map, the NetworkRepoMapper entry point, just delegates to
 * toSubscription.
 */
package app.talvirio.mapper2

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderHistoryRepo
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderPositionRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioOrderHistoryApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioOrderPositionApi

/**
 * Holds no fields, so every call depends only on its argument.
 */
class TalviRioMapper : NetworkRepoMapper<TalviRioRepo, TalviRioApi> {

    /**
     * Keeps only the creation date, price and order number of one past order.
     */
    private fun toOrderHistory(api: TalviRioOrderHistoryApi): OrderHistoryRepo = api.run {
        OrderHistoryRepo(
            dateCreate = dateCreate,
            price = price,
            orderNumber = orderNumber
        )
    }

    /**
     * Called once per element by positions.map, so the repo list has as many entries as the API
     * list.
     */
    private fun toOrderPosition(api: TalviRioOrderPositionApi): OrderPositionRepo = api.run {
        OrderPositionRepo(
            id = id,
            picture = picture,
            name = name,
            price = price,
            quantity = quantity
        )
    }

    /**
     * Both lists are mapped eagerly. An API subscription with 3 orders and 2 positions yields 3
     * OrderHistoryRepo and 2 OrderPositionRepo entries in the same order, and empty lists stay
     * empty.
     */
    fun toSubscription(networkModel: TalviRioApi): TalviRioRepo = networkModel.run {
        TalviRioRepo(
            active = active,

            cardBindingId = cardBindingId,
            dateNextActivate = dateNextActivate,

            deliveryAddress = deliveryAddress,
            deliveryIntervalFrom = deliveryIntervalFrom,
            deliveryIntervalTo = deliveryIntervalTo,

            deliveryLatitude = deliveryLatitude,
            deliveryLongitude = deliveryLongitude,

            deliveryPrice = deliveryPrice,

            deliveryTypeContactless = deliveryContactless,

            id = id,

            orderNumber = orderNumber,

            price = price,

            orders = orders.map { dto -> toOrderHistory(dto) },

            paymentCard = paymentCard,

            periodType = periodType,
            periodValue = periodValue,

            pickupInterval = pickupInterval,
            pickupName = pickupName,

            pickupPointId = pickupPointId,
            pickupWorkday = pickupWorkday,

            positions = positions.map { dto -> toOrderPosition(dto) },

            recipientEmail = recipientEmail,
            recipientName = recipientName,
            recipientPhone = recipientPhone,

            createdAt = createdAt
        )
    }

    /**
     * Any NetworkModel other than TalviRioApi throws ClassCastException here.
     */
    override fun map(networkModel: TalviRioApi): TalviRioRepo = toSubscription(networkModel)
}
