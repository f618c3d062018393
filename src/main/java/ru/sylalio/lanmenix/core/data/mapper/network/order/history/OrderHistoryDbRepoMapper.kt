/*
 * Converts order history records in both directions between the repository model and the Realm
 * database model. Status, pickup and the full pickup point go through injected mappers, while
 * recipient, delivery, order items and bonus data are converted by private helpers in this class.
 * The two directions are not exact mirrors. Writing always builds a delivery interval object and
 * fills defaults, while reading drops a recipient, delivery or interval that fails its isNotEmpty
 * check, and drops a pickup whose point id is not positive. Null nested objects stay null in both
 * directions.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import app.util.DateConverter

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.data.model.BonusEarnWithdrawRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderCartItemRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderIntervalRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderRecipientRepo
import ru.sylalio.lanmenix.core.data.model.order.history.OrderHistoryDeliveryRepo
import ru.sylalio.lanmenix.core.data.model.order.history.OrderHistoryRepo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.db.model.order.BonusEarnWithdrawRealm
import ru.sylalio.lanmenix.core.db.model.order.DeliveryIntervalRealm
import ru.sylalio.lanmenix.core.db.model.order.DeliveryOrderRealm
import ru.sylalio.lanmenix.core.db.model.order.OrderHistoryRealm
import ru.sylalio.lanmenix.core.db.model.order.OrderItemRealm
import ru.sylalio.lanmenix.core.db.model.order.RecipientRealm
import ru.sylalio.lanmenix.core.db.model.pickup.PickupPointRealm

class OrderHistoryDbRepoMapper(
    private val pickupPointMapper: RepoDbMapperFacade<PickupPoint, PickupPointRealm>,
    private val pickupOrderDbMapper: PickupOrderDbMapper,
    private val statusMapper: OrderHistoryStatusMapper
) : RepoDbMapperFacade<OrderHistoryRepo, OrderHistoryRealm> {

    /**
     * Reading from the database goes through mapToRepo, which applies the emptiness and point-id
     * filters.
     */
    override fun map(entity: OrderHistoryRealm): OrderHistoryRepo = mapToRepo(entity)

    /**
     * Each nested object gets a new Realm instance, so the result holds no Realm objects taken
     * from the input. Null nested fields are left null rather than given defaults.
     */
    override fun mapDb(data: OrderHistoryRepo): OrderHistoryRealm = with(data) {
        OrderHistoryRealm().also {
            it.id = id
            it.statusExtended = statusExtended?.let(statusMapper::mapDb)
            it.price = price
            it.deliveryPrice = deliveryPrice
            it.date = date
            it.statusUpdated = statusUpdated
            it.source = source
            it.deliveryType = deliveryType
            it.discount = discount
            it.bonusPoint = bonusPoint
            it.userName = userName
            it.isRefund = isRefund
            // The recipient is copied field by field into a new RecipientRealm. No emptiness check
            // is made here; the check is applied only when reading back.
            it.recipient = recipient?.let { recipient ->
                RecipientRealm().also {
                    it.recipientPhone = recipient.recipientPhone
                    it.recipientName = recipient.recipientName
                }
            }
            // Kotlin picks the mapToDb overload by argument type, so this call reaches the
            // OrderHistoryDeliveryRepo version.
            it.delivery = delivery?.let(::mapToDb)
            it.pickup = pickup?.let(pickupOrderDbMapper::mapDb)
            it.fullPickupPoint = fullPickupPoint?.let(pickupPointMapper::mapDb)
            it.paymentType = paymentType
            it.paidSum = paidSum
            // Items are mapped in list order and then wrapped with toRealmList, because the Realm
            // model stores a RealmList rather than a plain List.
            it.orderItems = orderItems.map { item ->
                OrderItemRealm().also { orderItemRealm ->
                    // Key built from order id, item id and price in kopecks
                    orderItemRealm.uniqueStrId = "" + id + item.id + (item.price * 100)
                    orderItemRealm.id = item.id
                    orderItemRealm.name = item.name
                    orderItemRealm.amount = item.amount
                    orderItemRealm.price = item.price
                    orderItemRealm.vendor = item.vendor
                    orderItemRealm.picture = item.picture
                }
            }.toRealmList()
            // This calls the BonusEarnWithdrawRepo overload of mapToDb and copies the bonus data
            // one to one.
            it.bonusEarnWithdraw = bonusEarnWithdraw?.let(::mapToDb)
            it.timestamp = timestamp
            it.isOnlinePaymentOnly = isOnlinePaymentOnly
            it.isEvaluated = isEvaluated
            it.evaluationRefusedOnMainScreen = evaluationRefusedOnMainScreen
            it.markFeedback = markFeedback
        }
    }

    /**
     * A recipient or delivery is returned only when its isNotEmpty check passes; otherwise the
     * repo field is null. Items are copied without the uniqueStrId, which exists only on the
     * database side.
     */
    private fun mapToRepo(dbModel: OrderHistoryRealm): OrderHistoryRepo = with(dbModel) {
        return OrderHistoryRepo(
            id = id,
            statusExtended = statusExtended?.let(statusMapper::map),
            price = price,
            deliveryPrice = deliveryPrice,
            date = date,
            statusUpdated = statusUpdated,
            source = source,
            deliveryType = deliveryType,
            discount = discount,
            bonusPoint = bonusPoint,
            userName = userName,
            isRefund = isRefund,
            recipient = recipient?.takeIf { it.isNotEmpty() }?.let {
                OrderRecipientRepo(recipientName = it.recipientName, recipientPhone = it.recipientPhone)
            },
            delivery = delivery?.takeIf { it.isNotEmpty() }?.let(::toRepo),
            // Pickup without a valid point id is treated as absent
            pickup = pickup?.takeIf { it.pointId > 0 }?.let(pickupOrderDbMapper::map),
            fullPickupPoint = fullPickupPoint?.let(pickupPointMapper::map),
            paymentType = paymentType,
            paidSum = paidSum,
            orderItems = orderItems.map { item ->
                OrderCartItemRepo(
                    id = item.id,
                    name = item.name,
                    amount = item.amount,
                    price = item.price,
                    vendor = item.vendor,
                    picture = item.picture
                )
            },
            bonusEarnWithdraw = bonusEarnWithdraw?.let(::toRepo),
            timestamp = timestamp,
            isOnlinePaymentOnly = isOnlinePaymentOnly,
            isEvaluated = isEvaluated,
            evaluationRefusedOnMainScreen = evaluationRefusedOnMainScreen,
            markFeedback = markFeedback
        )
    }

    /**
     * The interval is kept only if isNotEmpty passes, and its string bounds are parsed with
     * DateConverter.parse. Address and the contactless flag are copied as stored.
     */
    private fun toRepo(dbModel: DeliveryOrderRealm): OrderHistoryDeliveryRepo = with(dbModel) {
        return OrderHistoryDeliveryRepo(
            interval = interval?.takeIf { it.isNotEmpty() }?.let {
                OrderIntervalRepo(
                    from = DateConverter.parse(it.from),
                    to = DateConverter.parse(it.to),
                    price = it.price
                )
            },
            address = address,
            isContactless = isContactless
        )
    }

    /**
     * An interval object is always created, even when the repo interval is null. In that case its
     * bounds are formatted from null and its price is 0.0. When the record is read back, toRepo's
     * isNotEmpty check decides whether that interval reappears. A null address is stored as an
     * empty string and a null contactless flag as false.
     */
    private fun mapToDb(repo: OrderHistoryDeliveryRepo): DeliveryOrderRealm = with(repo) {
        return DeliveryOrderRealm().also {
            it.interval = DeliveryIntervalRealm().also {
                it.from = DateConverter.format(interval?.from)
                it.to = DateConverter.format(interval?.to)
                it.price = interval?.price ?: 0.0
            }
            it.address = address.orEmpty()
            it.isContactless = isContactless ?: false
        }
    }

    /**
     * All five bonus fields are copied unchanged, with no defaults or conversion.
     */
    private fun mapToDb(repo: BonusEarnWithdrawRepo): BonusEarnWithdrawRealm = with(repo) {
        BonusEarnWithdrawRealm().also {
            it.id = id
            it.earn = earn
            it.withdraw = withdraw
            it.canWithdraw = canWithdraw
            it.reasonNotWithdraw = reasonNotWithdraw
        }
    }

    /**
     * This is the exact inverse of the bonus mapToDb: it copies the same five fields back with no
     * filtering.
     */
    private fun toRepo(dbModel: BonusEarnWithdrawRealm): BonusEarnWithdrawRepo = with(dbModel) {
        BonusEarnWithdrawRepo(
            id = id,
            earn = earn,
            withdraw = withdraw,
            canWithdraw = canWithdraw,
            reasonNotWithdraw = reasonNotWithdraw
        )
    }
}
