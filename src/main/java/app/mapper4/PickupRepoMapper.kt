/*
 * Converts between the stored order with its joined rows and OrderHistoryRecord. map reads the
 * order row, the item rows, the bonus row and the pickup point row, and drops parts whose stored
 * form marks them absent. mapDb builds the order row with default rows in place of absent parts,
 * keys each item row, and links the items and the bonus to the order by its id. The ends of a
 * delivery interval are kept as strings in storage and converted through DateUtils2.
 */
package app.mapper4

import app.obmedor.DateUtils2
import app.order.repo.OrderCartItemRepo
import app.order.repo.PickupOrder
import app.order.repo.RecipientModel
import app.orders.history.DeliveryPreference
import app.orders.history.GarlaVikModel
import app.orders.history.OrderHistoryRecord
import app.orders.history.OrderStatusInfo
import app.promo2.BonusEarnWithdraw
import delivery.model.Interval
import delivery.model.PickupPoint
import order.db.model.DeliveryIntervalDbModel
import order.db.model.DeliveryOrderDbModel
import order.db.model.FullOrderHistoryDbModel
import order.db.model.GarlaVikDbModel
import order.db.model.PickupOrderDbModel
import order.db.model.RecipientDbModel
import order.db.model.StatusExtendedDbModel
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderHistoryDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderItemDbModel
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel

/**
 * The stored order and the repository order record, both ways: pickup, pickup point and status
 * through their own mappers, the other parts field by field. The pickup point row is stored on its
 * own, so it is not written back here.
 */
class PickupRepoMapper(
    private val pickupPointMapper: DbRepoMapper<PickupPoint, PickupPointDbModel>,
    private val pickupOrderMapper: RepoDbMapperFacade<PickupOrder, PickupOrderDbModel>,
    private val statusMapper: RepoDbMapperFacade<OrderStatusInfo, StatusExtendedDbModel>,
) : RepoDbMapperFacade<OrderHistoryRecord, FullOrderHistoryDbModel> {

    /**
     * A recipient row that is not isNotEmpty, an interval that is not isComplete, and a null
     * statusExtended each come back as null in the record.
     */
    override fun map(entity: FullOrderHistoryDbModel): OrderHistoryRecord {
        // The scalar fields live on the order row; the items, the bonus and the pickup point come
        // from the other parts of the entity.
        val order = entity.orderHistory
        return OrderHistoryRecord(
            orderId = order.id,
            status = order.statusExtended?.let { statusMapper.map(it) },
            price = order.price,
            deliveryPrice = order.deliveryPrice,
            date = order.date,
            statusUpdated = order.statusUpdated,
            source = order.source,
            deliveryType = order.deliveryType,
            discount = order.discount,
            bonusPoint = order.bonusPoint,
            userName = order.userName,
            isRefund = order.isRefund,
            recipient = order.recipient?.takeIf { it.isNotEmpty }?.let { RecipientModel(it.recipientName, it.recipientPhone) },
            delivery = order.delivery?.let { delivery ->
                DeliveryPreference(
                    interval = delivery.interval?.takeIf { it.isComplete }?.let {
                        // Both ends go from their stored strings to values through
                        // DateUtils2.parseDateTime, the reverse of the formatDateTime call in
                        // mapDb; price is copied as is.
                        Interval(from = DateUtils2.parseDateTime(it.from), to = DateUtils2.parseDateTime(it.to), price = it.price)
                    },
                    address = delivery.address,
                    contactless = delivery.isContactless
                )
            },
            // The default row (id -1) stands for an order without pickup.
            pickup = order.pickup?.takeIf { it.id != -1 }?.let { pickupOrderMapper.map(it) },
            fullPickupPoint = entity.pickupPoint?.let { pickupPointMapper.map(it) },
            paymentType = order.paymentType,
            paidSum = order.paidSum,
            orderItems = entity.orderItems.map { OrderCartItemRepo(it.id, it.name, it.amount, it.price, it.vendor, it.picture) },
            bonusEarnWithdraw = entity.bonusEarnWithdraw?.let {
                // The bonus is optional, while garlaVik below is always built from the order row's
                // values.
                BonusEarnWithdraw(it.id, it.earn, it.withdraw, it.canWithdraw, it.reasonNotWithdraw)
            },
            garlaVik = GarlaVikModel(order.garlaVik.earn, order.garlaVik.withdraw),
            timestamp = order.timestamp,
            isEvaluated = order.isEvaluated,
            evaluationRefusedOnMainScreen = order.evaluationRefusedOnMainScreen,
            isOnlinePaymentOnly = order.isOnlinePaymentOnly,
            markFeedback = order.markFeedback,
            codeGetOrder = order.codeGetOrder
        )
    }

    /**
     * A null recipient or pickup is written as a default row rather than null. For pickup, that
     * default is the id -1 row that map skips, so a record without pickup reads back without
     * pickup.
     */
    override fun mapDb(data: OrderHistoryRecord): FullOrderHistoryDbModel {
        val orderHistory = OrderHistoryDbModel(
            id = data.orderId,
            statusExtended = data.status?.let { statusMapper.mapDb(it) },
            price = data.price,
            deliveryPrice = data.deliveryPrice,
            date = data.date,
            statusUpdated = data.statusUpdated,
            source = data.source,
            deliveryType = data.deliveryType,
            discount = data.discount,
            bonusPoint = data.bonusPoint,
            userName = data.userName,
            isRefund = data.isRefund,
            recipient = data.recipient?.let { RecipientDbModel(it.name, it.phone) } ?: RecipientDbModel(),
            delivery = data.delivery?.let { delivery ->
                DeliveryOrderDbModel(
                    address = delivery.address,
                    interval = delivery.interval?.let {
                        // The interval's ends are formatted to strings by
                        // DateUtils2.formatDateTime. Just below, a null contactless flag is stored
                        // as false, so reading it back gives false, not null.
                        DeliveryIntervalDbModel(DateUtils2.formatDateTime(it.from), DateUtils2.formatDateTime(it.to), it.price)
                    },
                    isContactless = delivery.contactless ?: false
                )
            },
            pickup = data.pickup?.let { pickupOrderMapper.mapDb(it) } ?: PickupOrderDbModel(),
            paymentType = data.paymentType,
            paidSum = data.paidSum,
            garlaVik = GarlaVikDbModel(data.garlaVik.earn, data.garlaVik.withdraw),
            timestamp = data.timestamp,
            isEvaluated = data.isEvaluated,
            evaluationRefusedOnMainScreen = data.evaluationRefusedOnMainScreen,
            isOnlinePaymentOnly = data.isOnlinePaymentOnly,
            markFeedback = data.markFeedback,
            codeGetOrder = data.codeGetOrder
        )
        // Item keys join the order id, the product id and price * 100, as the network mapper makes them.
        val items = data.orderItems.map {
            // The three parts are joined with no separator: order 12 with product 345 gives a key
            // that starts "12345", followed by the string form of price * 100.
            OrderItemDbModel(
                uniqueStrId = "${data.orderId}${it.id}${it.price * 100}",
                orderHistoryId = data.orderId,
                id = it.id,
                name = it.name,
                amount = it.amount,
                price = it.price,
                vendor = it.vendor,
                picture = it.picture
            )
        }
        // Each item row and the bonus row carry orderHistoryId = data.orderId, which links them to
        // the order row.
        val bonus = data.bonusEarnWithdraw?.let {
            BonusEarnWithdrawDbModel(
                id = it.id,
                orderHistoryId = data.orderId,
                earn = it.earn,
                withdraw = it.withdraw,
                canWithdraw = it.canWithdraw,
                reasonNotWithdraw = it.reasonNotWithdraw
            )
        }
        return FullOrderHistoryDbModel(orderHistory, items, bonus, null)
    }
}
