/*
 * Builds the database form of an order history entry from its network response, combining the
 * order row, its item rows and its bonus earn/withdraw row into one FullOrderHistoryDbModel.
 * Recipient, delivery and bonus parts go through injected mappers, while status, pickup and the
 * garlaVik figures are built inline. mapDbWithContext takes an optional stored model so that the
 * local evaluation flags are carried over instead of overwritten. mapDb and mapOrderHistory pass
 * null for it, which sets those flags to false.
 */
package app.mapper4

import order.db.model.DeliveryOrderDbModel
import order.db.model.FullOrderHistoryDbModel
import order.db.model.PickupOrderDbModel
import order.db.model.RecipientDbModel
import order.db.model.GarlaVikDbModel
import order.db.model.StatusExtendedDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderHistoryDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderItemDbModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import java.util.Date
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.order.dto.RecipientApi

class OrderHistoryDbMapper(
    private val bonusEarnMapper: NetworkDbMapper<BonusEarnWithdrawApi, BonusEarnWithdrawDbModel>,
    private val deliveryOrderMapper: NetworkDbMapper<DeliveryHistoryApi, DeliveryOrderDbModel>,
    private val recipientMapper: NetworkDbMapper<RecipientApi, RecipientDbModel>
) : NetworkDbMapper<OrderHistoryApi, FullOrderHistoryDbModel> {
    /**
     * Maps with no stored record to merge from, so both evaluation flags come out false.
     */
    fun mapOrderHistory(data: OrderHistoryApi): FullOrderHistoryDbModel {
        return mapDbWithContext(networkModel = data, dbModel = null)
    }
    /**
     * Every field comes from networkModel except isEvaluated and evaluationRefusedOnMainScreen,
     * which are read from dbModel when it is given and default to false otherwise.
     */
    fun mapDbWithContext(
        networkModel: OrderHistoryApi,
        dbModel: FullOrderHistoryDbModel?
    ): FullOrderHistoryDbModel {
        // A missing deliveryPrice, discount or paidSum becomes 0.0, and a missing date becomes
        // Date(0), the epoch. Missing status, recipient, delivery and pickup blocks stay null.
        val orderHistory = OrderHistoryDbModel(
            id = networkModel.id,
            statusExtended = networkModel.statusExtended?.let {
                // The status row is built only when the response carries one, and its missing
                // title or description becomes an empty string.
                StatusExtendedDbModel(
                    id = it.id,
                    title = it.title ?: "",
                    description = it.description ?: "",
                    code = it.code,
                    position = it.position,
                    updated = it.updated ?: Date(0)
                )
            },
            price = networkModel.price,
            deliveryPrice = networkModel.deliveryPrice ?: 0.0,
            date = networkModel.date ?: Date(0),
            statusUpdated = networkModel.statusUpdated,
            source = networkModel.source,
            deliveryType = networkModel.deliveryType,
            discount = networkModel.discount ?: 0.0,
            bonusPoint = networkModel.bonusPoint,
            userName = networkModel.userName,
            isRefund = networkModel.isRefund,
            recipient = networkModel.recipient?.let { recipientMapper.mapDb(it) },
            delivery = networkModel.delivery?.let {
                deliveryOrderMapper.mapDb(it)
            },
            pickup = networkModel.pickup?.let {
                // The pickup date is copied as received, without parsing, and a missing point id
                // becomes 0.
                PickupOrderDbModel(
                    id = it.id,
                    pointId = it.pointId ?: 0,
                    isCashOnly = it.cashOnly,
                    date = it.date,
                )
            },
            paymentType = networkModel.paymentType,
            paidSum = networkModel.paidSum ?: 0.0,
            garlaVik = networkModel.garlaVik.let {
                GarlaVikDbModel(
                    it.earn,
                    it.withdraw
                )
            },
            timestamp = networkModel.timestamp,
            isEvaluated = dbModel?.orderHistory?.isEvaluated ?: false,
            evaluationRefusedOnMainScreen = dbModel?.orderHistory?.evaluationRefusedOnMainScreen
                ?: false,
            isOnlinePaymentOnly = networkModel.isOnlinePaymentOnly ?: false,
            markFeedback = networkModel.markFeedback,
            codeGetOrder = networkModel.codeGetOrder
        )

        // Each item row stores the order id as orderHistoryId so it can be linked back to its
        // order. A missing name, amount or price defaults to an empty string, 0 or 0.0.
        val orderItems = networkModel.orderItems.map {
            // Example: for order id 5, item id 7 and price 1.5, the key is "57150.0", because the
            // Double product keeps its decimal part when placed in the string.
            OrderItemDbModel(
                // key built from order id, product id and price times 100
                uniqueStrId = "${networkModel.id}${it.id}${(it.price ?: 0.0) * 100}",
                orderHistoryId = networkModel.id,
                id = it.id,
                name = it.name ?: "",
                amount = it.amount ?: 0,
                price = it.price ?: 0.0,
                vendor = it.vendor,
                picture = it.picture
            )
        }
        // an empty model stands in when the order carries none
        val bonusEarnWithdraw = networkModel.bonusEarnWithdraw?.let {
            bonusEarnMapper.mapDb(it)
        } ?: BonusEarnWithdrawDbModel()
        // The last constructor argument is always null here, so that slot of the returned model is
        // never filled from the network response.
        return FullOrderHistoryDbModel(
            orderHistory,
            orderItems,
            bonusEarnWithdraw,
            null
        )

    }

    /**
     * This is the NetworkDbMapper entry point, and like mapOrderHistory it supplies no stored
     * model.
     */
    override fun mapDb(data: OrderHistoryApi): FullOrderHistoryDbModel = mapOrderHistory(data)

    companion object {

    }
}
