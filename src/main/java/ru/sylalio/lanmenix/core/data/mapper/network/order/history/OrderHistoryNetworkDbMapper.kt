/*
 * Builds a new database entity from an order-history network DTO. Bonus, delivery and recipient
 * are delegated to injected legacy mappers; status, pickup and items are filled inline. An
 * optional stored copy supplies local-only state, here both isEvaluated and the main-screen
 * refusal flag. mapDb passes null, so both flags become false. The full pickup point is never
 * filled here.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import java.util.Date
import ru.sylalio.lanmenix.core.data.mapper.LegacyNetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.db.model.order.BonusEarnWithdrawRealm
import ru.sylalio.lanmenix.core.db.model.order.DeliveryOrderRealm
import ru.sylalio.lanmenix.core.db.model.order.OrderHistoryRealm
import ru.sylalio.lanmenix.core.db.model.order.OrderItemRealm
import ru.sylalio.lanmenix.core.db.model.order.PickupOrderRealm
import ru.sylalio.lanmenix.core.db.model.order.RecipientRealm
import ru.sylalio.lanmenix.core.db.model.order.StatusExtendedRealm
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.dto.order.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.dto.order.OrderHistoryApi
import ru.sylalio.lanmenix.core.network.dto.order.RecipientApi

class OrderHistoryNetworkDbMapper(
    private val bonusEarnMapper: LegacyNetworkRepoMapper<BonusEarnWithdrawRealm, BonusEarnWithdrawApi>,
    private val deliveryOrderMapper: LegacyNetworkRepoMapper<DeliveryOrderRealm, DeliveryHistoryApi>,
    private val recipientMapper: LegacyNetworkRepoMapper<RecipientRealm, RecipientApi>
) : NetworkDbMapper<OrderHistoryApi, OrderHistoryRealm> {
    
    /**
     * Always returns a new OrderHistoryRealm; localObject is only read, never changed.
     */
    private fun mapToDb(networkModel: OrderHistoryApi, localObject: OrderHistoryRealm?): OrderHistoryRealm {
        val orderHistoryRealm = OrderHistoryRealm()

        orderHistoryRealm.id = networkModel.id
        // Same defaults as the repository mapper: empty title and description, and Date(0) for a
        // missing update time.
        orderHistoryRealm.statusExtended = networkModel.statusExtended?.let { statusExtendedApi ->
            StatusExtendedRealm().apply {
                id = statusExtendedApi.id
                title = statusExtendedApi.title.orEmpty()
                description = statusExtendedApi.description.orEmpty()
                code = statusExtendedApi.code
                position = statusExtendedApi.position
                updated = statusExtendedApi.updated ?: Date(0)
            }
        }
        orderHistoryRealm.price = networkModel.price
        orderHistoryRealm.deliveryPrice = networkModel.deliveryPrice
        orderHistoryRealm.date = networkModel.date
        orderHistoryRealm.statusUpdated = networkModel.statusUpdated
        orderHistoryRealm.source = networkModel.source
        orderHistoryRealm.deliveryType = networkModel.deliveryType
        orderHistoryRealm.discount = networkModel.discount
        orderHistoryRealm.bonusPoint = networkModel.bonusPoint
        orderHistoryRealm.userName = networkModel.userName
        orderHistoryRealm.isRefund = networkModel.isRefund

        orderHistoryRealm.recipient = networkModel.recipient?.let { recipientMapper.map(it) }
        orderHistoryRealm.delivery = networkModel.delivery?.let { deliveryOrderMapper.map(it) }
        // The pickup date is stored as received, without the LocalDateTime conversion applied on
        // the repository side.
        orderHistoryRealm.pickup = networkModel.pickup?.let {
            PickupOrderRealm().apply {
                id = it.id
                pointId = it.pointId
                this.date = it.date
            }
        }
        // Set to null on every call, even when localObject holds one, so a stored full pickup
        // point is not carried into the new entity.
        orderHistoryRealm.fullPickupPoint = null

        orderHistoryRealm.paymentType = networkModel.paymentType
        orderHistoryRealm.paidSum = networkModel.paidSum

        orderHistoryRealm.orderItems = networkModel.orderItems
            .map {
                OrderItemRealm().apply {
                    // The key joins order id, item id and price times 100 end to end with no
                    // separator, so each item key depends on its order as well as on the item
                    // itself.
                    uniqueStrId = "${networkModel.id}${it.id}${it.price * 100}"
                    id = it.id
                    name = it.name
                    amount = it.amount
                    price = it.price
                    vendor = it.vendor
                    picture = it.picture
                }
            }
            .toRealmList()

        orderHistoryRealm.bonusEarnWithdraw = networkModel.bonusEarnWithdraw?.let { bonusEarnMapper.map(it) }
        orderHistoryRealm.timestamp = networkModel.timestamp
        orderHistoryRealm.isOnlinePaymentOnly = networkModel.isOnlinePaymentOnly
        // Unlike the repository mapper, which derives this from markFeedback, this keeps the
        // stored value and starts new orders at false.
        orderHistoryRealm.isEvaluated = localObject?.isEvaluated ?: false
        // Local-only flag carried over from the stored copy, false when there is none.
        orderHistoryRealm.evaluationRefusedOnMainScreen = localObject?.evaluationRefusedOnMainScreen ?: false
        orderHistoryRealm.markFeedback = networkModel.markFeedback
        return orderHistoryRealm
    }
    /**
     * Refresh path for an order already stored; keeps its local-only flags.
     */
    fun map(networkModel: OrderHistoryApi, localObject: OrderHistoryRealm?): OrderHistoryRealm {
        return mapToDb(networkModel, localObject)
    }

    /**
     * Interface path for an order with no stored copy.
     */
    override fun mapDb(data: OrderHistoryApi): OrderHistoryRealm {
        return mapToDb(data, null)
    }
}
