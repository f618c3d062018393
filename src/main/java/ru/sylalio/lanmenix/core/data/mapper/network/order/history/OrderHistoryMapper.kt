/*
 * Turns an order-history network DTO into the repository model. Bonus, delivery and recipient
 * sub-objects go to injected mappers, while status, pickup and cart items are built inline. When
 * refreshing an order that is already stored, callers pass that stored copy through the
 * two-argument map, so its full pickup point and its main-screen evaluation refusal flag carry
 * over. The one-argument interface map passes null, and those two fields fall back to null and
 * false. Every other field comes from the DTO alone.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import java.util.Date
import app.util.DateConverter

import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.BonusEarnWithdrawRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderCartItemRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderRecipientRepo
import ru.sylalio.lanmenix.core.data.model.order.PickupOrderRepo
import ru.sylalio.lanmenix.core.data.model.order.history.OrderHistoryDeliveryRepo
import ru.sylalio.lanmenix.core.data.model.order.history.OrderHistoryRepo
import ru.sylalio.lanmenix.core.data.model.order.history.OrderStatusExtendedRepo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.db.model.order.OrderHistoryRealm
import ru.sylalio.lanmenix.core.db.model.pickup.PickupPointRealm
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.dto.order.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.dto.order.OrderHistoryApi
import ru.sylalio.lanmenix.core.network.dto.order.RecipientApi

/**
 * Each injected mapper handles one nested object; pickupPointMapper converts the stored pickup
 * point entity, not a network DTO.
 */
class OrderHistoryMapper(
    private val bonusEarnMapper: NetworkRepoMapper<BonusEarnWithdrawRepo, BonusEarnWithdrawApi>,
    private val deliveryOrderMapper: NetworkRepoMapper<OrderHistoryDeliveryRepo, DeliveryHistoryApi>,
    private val recipientMapper: RepoNetworkMapperFacade<OrderRecipientRepo, RecipientApi>,
    private val pickupPointMapper: DbRepoMapper<PickupPoint, PickupPointRealm>
) : NetworkRepoMapper<OrderHistoryRepo, OrderHistoryApi> {

    /**
     * Both public map overloads call this; localObject is read for only two fields,
     * fullPickupPoint and evaluationRefusedOnMainScreen.
     */
    private fun mapToRepo(networkModel: OrderHistoryApi, localObject: OrderHistoryRealm?): OrderHistoryRepo {
        val id = networkModel.id
        // A missing title or description becomes an empty string and a missing update time becomes
        // Date(0), the epoch, so those repo fields never hold null; a missing status stays null.
        val statusExtended = networkModel.statusExtended?.let {
            OrderStatusExtendedRepo(
                id = it.id,
                title = it.title.orEmpty(),
                description = it.description.orEmpty(),
                code = it.code,
                position = it.position,
                updated = it.updated ?: Date(0)
            )
        }
        val price = networkModel.price
        val deliveryPrice = networkModel.deliveryPrice
        val date = networkModel.date
        val statusUpdated = networkModel.statusUpdated
        val source = networkModel.source
        val deliveryType = networkModel.deliveryType
        val discount = networkModel.discount
        val bonusPoint = networkModel.bonusPoint
        val userName = networkModel.userName
        val refund = networkModel.isRefund
        val recipient = networkModel.recipient?.let { recipientMapper.map(it) }
        val delivery = networkModel.delivery?.let { deliveryOrderMapper.map(it) }
        val pickup = networkModel.pickup?.let {
            // Arguments are positional: point id, pickup date, pickup id; DateConverter turns the
            // received date into a LocalDateTime.
            PickupOrderRepo(it.pointId, DateConverter.toLocalDateTime(it.date), it.id)
        }
        // Only a stored copy can supply the full pickup point; with no local object, or none
        // stored on it, this is null.
        val fullPickupPoint = localObject?.fullPickupPoint?.let { pickupPointMapper.map(it) }
        val paymentType = networkModel.paymentType
        val paidSum = networkModel.paidSum
        // Items are copied field by field; an empty list gives an empty list.
        val orderItems = networkModel.orderItems.map {
            OrderCartItemRepo(
                id = it.id,
                name = it.name,
                amount = it.amount,
                price = it.price,
                vendor = it.vendor,
                picture = it.picture
            )
        }
        val bonusEarnWithdraw = networkModel.bonusEarnWithdraw?.let { bonusEarnMapper.map(it) }
        val timestamp = networkModel.timestamp
        val onlinePaymentOnly = networkModel.isOnlinePaymentOnly
        // Derived from the server data: any non-null markFeedback counts as evaluated, so if the
        // server drops the feedback the flag drops too.
        val evaluated = networkModel.markFeedback != null
        // The server sends nothing for this flag, so it comes from the stored copy or defaults to
        // false.
        val evaluationRefused = localObject?.evaluationRefusedOnMainScreen ?: false
        val markFeedback = networkModel.markFeedback

        return OrderHistoryRepo(
            id = id,
            statusExtended = statusExtended,
            price = price,
            deliveryPrice = deliveryPrice,
            date = date,
            statusUpdated = statusUpdated,
            source = source,
            deliveryType = deliveryType,
            discount = discount,
            bonusPoint = bonusPoint,
            userName = userName,
            isRefund = refund,
            recipient = recipient,
            delivery = delivery,
            pickup = pickup,
            fullPickupPoint = fullPickupPoint,
            paymentType = paymentType,
            paidSum = paidSum,
            orderItems = orderItems,
            bonusEarnWithdraw = bonusEarnWithdraw,
            timestamp = timestamp,
            isEvaluated = evaluated,
            evaluationRefusedOnMainScreen = evaluationRefused,
            isOnlinePaymentOnly = onlinePaymentOnly,
            markFeedback = markFeedback
        )
    }

    /**
     * Interface entry point with no stored copy, so both local-only fields get their defaults.
     */
    override fun map(networkModel: OrderHistoryApi): OrderHistoryRepo {
        return mapToRepo(networkModel, null)
    }

    /**
     * Use this overload when refreshing an order already stored, to keep its local-only state.
     */
    fun map(networkModel: OrderHistoryApi, localObject: OrderHistoryRealm?): OrderHistoryRepo {
        return mapToRepo(networkModel, localObject)
    }
}
