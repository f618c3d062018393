/*
 * Combines an order history record with its items, bonus earn and withdrawal data and pickup
 * point. It derives status and payment checks from the history record alone.
 */
package order.db.model

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderHistoryDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderItemDbModel
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel

data class FullOrderHistoryDbModel(
    val orderHistory: OrderHistoryDbModel,
    val orderItems: List<OrderItemDbModel>,
    val bonusEarnWithdraw: BonusEarnWithdrawDbModel?,
    val pickupPoint: PickupPointDbModel?
) : DbModel {

    /**
     * False when statusExtended is null.
     */
    val isFinished: Boolean
        get() = orderHistory.statusExtended?.code == "F"

    /**
     * Uses ==, so the two amounts must match exactly.
     */
    val isPaidInFull: Boolean
        get() = orderHistory.price == orderHistory.paidSum

    /**
     * True only when the payment type is card and paidSum is exactly zero.
     */
    val isCardPaidWithoutAmount: Boolean
        get() = orderHistory.paymentType == "card" && orderHistory.paidSum == 0.0
}
