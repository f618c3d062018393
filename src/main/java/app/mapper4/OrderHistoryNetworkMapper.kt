/*
 * Builds the repository-level OrderHistoryRecord from a network order history response, which a
 * stored FullOrderHistoryDbModel can optionally enrich. Recipient, delivery preference and bonus
 * earn/withdraw go through the injected network mappers. The stored pickup point goes through the
 * injected database mapper, while status, pickup, items and garlaVik are built inline. The stored
 * model contributes only the full pickup point and one evaluation flag. map and mapOrder pass null
 * for it.
 */
package app.mapper4

import ru.sylalio.lanmenix.core.common.model.DbModel
import app.order.repo.OrderCartItemRepo
import app.order.repo.PickupOrder
import app.order.repo.RecipientModel
import app.orders.history.DeliveryPreference
import app.orders.history.OrderHistoryRecord
import app.orders.history.OrderStatusInfo
import app.orders.history.GarlaVikModel
import app.promo2.BonusEarnWithdraw
import app.obmedor.DateUtils2 as DateUtils
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.order.dto.RecipientApi
import delivery.model.PickupPoint
import order.db.model.FullOrderHistoryDbModel
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import java.util.Date

class OrderHistoryNetworkMapper(
    private val bonusEarnMapper: NetworkRepoMapper<BonusEarnWithdraw, BonusEarnWithdrawApi>,
    private val deliveryOrderMapper: NetworkRepoMapper<DeliveryPreference, DeliveryHistoryApi>,
    private val recipientMapper: NetworkRepoMapper<RecipientModel, RecipientApi>,
    private val pickupPointMapper: DbRepoMapper<PickupPoint, PickupPointDbModel>
) : NetworkRepoMapper<OrderHistoryRecord, OrderHistoryApi> {
    /**
     * With no stored model, fullPickupPoint is null and evaluationRefusedOnMainScreen is false.
     */
    fun mapOrder(networkModel: OrderHistoryApi): OrderHistoryRecord = mapOrderWithDbModel(networkModel, null)

    /**
     * Only fullPickupPoint and evaluationRefusedOnMainScreen depend on dbModel. isEvaluated is
     * derived from the response instead, and it is true exactly when markFeedback is non-null.
     */
    fun mapOrderWithDbModel(
        networkModel: OrderHistoryApi,
        dbModel: FullOrderHistoryDbModel?
    ): OrderHistoryRecord {
        // A missing deliveryPrice, discount or paidSum becomes 0.0, and a missing date becomes
        // Date(0), the epoch. Missing recipient, delivery, pickup and bonus blocks stay null
        // rather than being replaced by empty models.
        return OrderHistoryRecord(
            orderId = networkModel.id,
            status = networkModel.statusExtended?.let {
                // The status is built only when the response has one, and its missing title or
                // description becomes an empty string.
                OrderStatusInfo(
                    statusId = it.id,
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
            recipient = networkModel.recipient?.let { recipientMapper.map(it) },
            delivery = networkModel.delivery?.let { deliveryOrderMapper.map(it) },
            pickup = networkModel.pickup?.let {
                // The pickup date string is parsed with DateUtils.parseDateTime rather than
                // copied, and a missing point id becomes 0.
                PickupOrder(
                    pickupPointId = it.pointId ?: 0,
                    pickupDate = DateUtils.parseDateTime(it.date),
                    isCashOnly = it.cashOnly,
                    pickupOrderId = it.id,
                )
            },
            fullPickupPoint = dbModel?.pickupPoint?.let { pickupPointMapper.map(it) },
            paymentType = networkModel.paymentType,
            paidSum = networkModel.paidSum ?: 0.0,
            orderItems = networkModel.orderItems.map {
                // The positional order is id, name, amount, price, vendor, picture. A missing
                // name, amount or price defaults to an empty string, 0 or 0.0.
                OrderCartItemRepo(
                    it.id,
                    it.name ?: "",
                    it.amount ?: 0,
                    it.price ?: 0.0,
                    it.vendor,
                    it.picture
                )
            },
            bonusEarnWithdraw = networkModel.bonusEarnWithdraw?.let { bonusEarnMapper.map(it) },
            garlaVik = networkModel.garlaVik.let {
                // garlaVik is read without a null check, so it is always mapped.
                GarlaVikModel(it.earn, it.withdraw)
            },
            timestamp = networkModel.timestamp,
            isEvaluated = networkModel.markFeedback != null,
            evaluationRefusedOnMainScreen = dbModel?.orderHistory?.evaluationRefusedOnMainScreen
                ?: false,
            isOnlinePaymentOnly = networkModel.isOnlinePaymentOnly ?: false,
            markFeedback = networkModel.markFeedback,
            codeGetOrder = networkModel.codeGetOrder
        )
    }


    /**
     * This is the entry point for NetworkRepoMapper callers, and it always maps without stored
     * data.
     */
    override fun map(model: OrderHistoryApi): OrderHistoryRecord {
        return mapOrder(networkModel = model)
    }
}
