/*
 * Stores one past order in Realm, keyed by id, with its money amounts, status, recipient, delivery
 * and pickup objects, and a list of items. The helper methods work out completion from the status
 * position or code, and payment state from paymentType, paidSum and price.
 */
package ru.sylalio.lanmenix.core.db.model.order

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.db.model.pickup.PickupPointRealm
import ru.sylalio.lanmenix.core.model.enums.OrderStatus
import java.util.Date

open class OrderHistoryRealm : RealmObject(), DbModel {

    @PrimaryKey
    var id: Int = 0
    var userName: String? = ""
    var price: Double = 0.0
    var paidSum: Double = 0.0
    var bonusPoint: Int = 0
    var deliveryPrice: Double = 0.0
    var discount: Double = 0.0
    var timestamp: Date = Date()
    var statusUpdated: Date? = null
    var statusExtended: StatusExtendedRealm? = StatusExtendedRealm()
    /**
     * Defaults to the epoch, while timestamp defaults to the time the object is created.
     */
    var date: Date = Date(0L)
    var bonusEarnWithdraw: BonusEarnWithdrawRealm? = BonusEarnWithdrawRealm()
    var isEvaluated: Boolean = false
    var isRefund: Boolean = false
    var evaluationRefusedOnMainScreen: Boolean = false
    var markFeedback: Int? = null
    var recipient: RecipientRealm? = RecipientRealm()
    var delivery: DeliveryOrderRealm? = DeliveryOrderRealm()
    var pickup: PickupOrderRealm? = PickupOrderRealm()
    var fullPickupPoint: PickupPointRealm? = null
    var source: String = ""
    var deliveryType: String = ""
    var paymentType: String = ""
    var isOnlinePaymentOnly: Boolean = false
    var orderItems: RealmList<OrderItemRealm> = RealmList()

    /**
     * A null status counts as position -1.
     */
    fun isCompleted() = (statusExtended?.position ?: -1) >= OrderStatus.F.position

    fun isDone() = statusExtended?.code == OrderStatus.F.name

    /**
     * Only "card" orders count. For example, price 100 and paidSum 40 gives true.
     */
    fun isPartlyPaid() = paymentType == "card" && paidSum > 0 && paidSum < price

    /**
     * Compares the Double values exactly and does not check paymentType.
     */
    fun isFullPaid() = price == paidSum

    fun isNotPaid() = paymentType == "card" && paidSum == 0.0
}
