/*
 * Models one past order and derives its display status, payment state and evaluation prompt from
 * its fields. The status helpers compare `statusExtended` by code or by position against
 * `OrderStatus` entries. The payment helpers compare the `paymentType` string with `PaymentType`
 * values, and `paidSum` with `price`. `getStatus` combines both groups. `shouldEvaluate` combines
 * `isDone`, `markFeedback` and a seven-day window.
 */
package ru.sylalio.lanmenix.core.data.model.order.history

import java.util.Date
import java.util.Locale
import ru.sylalio.lanmenix.core.data.model.BonusEarnWithdrawRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.order.OrderCartItemRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderRecipientRepo
import ru.sylalio.lanmenix.core.data.model.order.PickupOrderRepo
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentType
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.model.enums.OrderStatus

/**
 * Defaults let an instance be built with no arguments. `date` defaults to the epoch, while
 * `timestamp` defaults to the moment of construction.
 */
data class OrderHistoryRepo(
    val id: Int = 0,
    val statusExtended: OrderStatusExtendedRepo? = OrderStatusExtendedRepo(),
    val price: Double = 0.0,
    val deliveryPrice: Double = 0.0,
    val date: Date = Date(0),
    val statusUpdated: Date? = null,
    val source: String = "",
    val deliveryType: String = "",
    val discount: Double = 0.0,
    val bonusPoint: Int = 0,
    val userName: String? = "",
    val isRefund: Boolean = false,
    val recipient: OrderRecipientRepo? = null,
    val delivery: OrderHistoryDeliveryRepo? = null,
    val pickup: PickupOrderRepo? = null,
    var fullPickupPoint: PickupPoint? = null,
    val paymentType: String = "", //PaymentType
    val paidSum: Double = 0.0,
    val orderItems: List<OrderCartItemRepo> = listOf(),
    val bonusEarnWithdraw: BonusEarnWithdrawRepo? = BonusEarnWithdrawRepo(),
    val timestamp: Date = Date(),
    val isEvaluated: Boolean = false,
    val evaluationRefusedOnMainScreen: Boolean = false,
    val isOnlinePaymentOnly: Boolean = false,
    val markFeedback: Int? = null,

    ) : RepoModel {
    /**
     * Removes every case-insensitive occurrence of a fixed word from the status, trims it and
     * capitalizes it in the default locale. An empty status stays empty.
     */
    fun getShortStatus() = getStatus().replace("заказ", "", true).trim().capitalize(Locale.getDefault())
    fun getStatus(): String {
        return when {
            // An unpaid or partly paid online order shows its title only for codes R or H;
            // otherwise a fixed text is shown. A null title or null `statusExtended` ends as an
            // empty string.
            isNotPaid() || isPartlyPaid() -> if (statusExtended?.code == OrderStatus.R.name || statusExtended?.code == OrderStatus.H.name) {
                statusExtended?.title
            } else
                "Оплата не прошла"

            else -> statusExtended?.title
        } ?: ""
    }

    fun isAtPickupPoint(): Boolean {
        return statusExtended?.code == OrderStatus.H.name
    }

    fun isCancelOrDone(): Boolean {
        // Compares positions, not codes, so a null `statusExtended` gives false.
        return statusExtended?.position == OrderStatus.F.position
    }

    fun isInProgress(): Boolean {
        return statusExtended?.let {
            it.position > OrderStatus.I.position && it.position < OrderStatus.F.position
        } ?: false
    }

    fun isInProgressByCode(): Boolean {
        // Matches codes, not positions, so it may disagree with `isInProgress`.
        return when (statusExtended?.code) {
            OrderStatus.Z.name,
            OrderStatus.W.name,
            OrderStatus.N.name,
            OrderStatus.D.name,
            OrderStatus.O.name,
            OrderStatus.E.name,
            OrderStatus.S.name,
            OrderStatus.M.name,
            OrderStatus.H.name -> true

            else -> false
        }
    }

    fun isNotPaid(): Boolean {
        // Only CARD and BNPL count as online, and the zero check is exact.
        return (paymentType == PaymentType.CARD.value || paymentType == PaymentType.BNPL.value) && paidSum == 0.0
    }

    fun isPartlyPaid(): Boolean {
        // The sum must be strictly between zero and `price`. With a price of 1000, a paid sum of
        // 400 gives true and 1000 gives false.
        return (paymentType == PaymentType.CARD.value || paymentType == PaymentType.BNPL.value) && paidSum > 0 && paidSum < price
    }

    fun isOnlinePaid(): Boolean {
        return (paymentType == PaymentType.CARD.value || paymentType == PaymentType.BNPL.value) && paidSum > 0.0
    }

    fun isInstallment(): Boolean {
        return paymentType == PaymentType.BNPL.value
    }

    fun isFullPaid(): Boolean {
        // Exact `Double` equality that ignores the payment type.
        return price == paidSum
    }

    fun shouldEvaluateOnMainScreen(): Boolean {
        return shouldEvaluate(evaluationRefusedOnMainScreen)
    }

    fun shouldEvaluate(refused: Boolean = false): Boolean {
        // The window is 604,800,000 ms, or seven days. A status updated eight days ago gives
        // false.
        val timePassed = Date().time - statusUpdatedTime()
        return !refused && markFeedback == null && isDone() && timePassed < 1000L * 60 * 60 * 24 * 7
    }

    // Falls back to the order date when the status has no update time
    private fun statusUpdatedTime(): Long {
        return (statusUpdated ?: date).time
    }

    fun isDone(): Boolean {
        return statusExtended?.code == OrderStatus.F.name
    }

    fun isDoneOrReady(): Boolean {
        return isDone() || isAtPickupPoint()
    }

    fun isCanceled(): Boolean {
        // Checks only the R code.
        return statusExtended?.code == OrderStatus.R.name
    }
}
