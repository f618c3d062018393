/*
 * Models one order from the order history and derives its display and payment state from its
 * fields. The status flags read the code or position of the nested status info, and the payment
 * flags combine the payment type string with paidSum and price. Those payment flags feed
 * isPaymentRequired and getStatusDescription, and getFormattedStatusText then cleans up that
 * description. The feedback prompt needs status code F, no recorded mark and a status update less
 * than seven days old.
 */
package app.orders.history

import app.order.repo.OrderCartItemRepo
import app.order.repo.PaymentType
import app.order.repo.PickupOrder
import app.order.repo.RecipientModel
import app.promo2.BonusEarnWithdraw
import delivery.model.PickupPoint
import java.util.Date
import java.util.Locale
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.model.enums.OrderStatus

/**
 * Every constructor parameter has a default, so a record can be built from partial data;
 * fullPickupPoint is the only var, so it can be filled in after construction.
 */
data class OrderHistoryRecord(
    val orderId: Int = 0,
    val status: OrderStatusInfo? = OrderStatusInfo(),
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
    val recipient: RecipientModel? = null,
    val delivery: DeliveryPreference? = null,
    val pickup: PickupOrder? = null,
    var fullPickupPoint: PickupPoint? = null,
    val paymentType: String = "",
    val paidSum: Double = 0.0,
    val orderItems: List<OrderCartItemRepo> = emptyList(),
    val bonusEarnWithdraw: BonusEarnWithdraw? = BonusEarnWithdraw(),
    val garlaVik: GarlaVikModel = GarlaVikModel(),
    val timestamp: Date = Date(),
    val isEvaluated: Boolean = false,
    val evaluationRefusedOnMainScreen: Boolean = false,
    val isOnlinePaymentOnly: Boolean = false,
    val markFeedback: Int? = null,
    val codeGetOrder: String? = null
) : RepoModel {

    /**
     * All status checks use safe calls, so a null status makes each of them false.
     */
    val isStatusH: Boolean get() = status?.code == "H"
    /**
     * Compares the numeric position rather than the code letter, so this check and isStatusF can
     * disagree.
     */
    val isOrderStatusF: Boolean get() = status?.position == OrderStatus.F.position
    val isStatusR: Boolean get() = status?.code == "R"
    val isStatusF: Boolean get() = status?.code == "F"
    /**
     * Exact Double comparison: true only when paidSum equals price, for example 0.0 and 0.0 on a
     * default record.
     */
    val isPaidInFull: Boolean get() = price == paidSum
    /**
     * True only for the nine listed codes; any other code, an empty code or a null status gives
     * false.
     */
    val isActiveStatus: Boolean
        get() = when (status?.code) {
            "D", "E", "H", "S", "W", "Z", "M", "N", "O" -> true
            else -> false
        }
    val isBnpl: Boolean
        get() = paymentType == PaymentType.BNPL.value

    /**
     * Only CARD, BNPL and SBP orders with nothing paid yet count as pending; other payment types
     * never do.
     */
    val isOnlinePaymentPending: Boolean
        get() = isOnlinePaymentType(paymentType) && paidSum == 0.0

    /**
     * Any positive amount counts, even one equal to or above price;
     * isOnlinePartiallyPaidBelowPrice is the strict case.
     */
    val isOnlinePartiallyPaid: Boolean
        get() = isOnlinePaymentType(paymentType) && paidSum > 0.0

    /**
     * Matches the string against the values of three PaymentType entries; a null or unknown type
     * returns false.
     */
    private fun isOnlinePaymentType(paymentType: String?): Boolean {
        return paymentType == PaymentType.CARD.value ||
          paymentType == PaymentType.BNPL.value ||
          paymentType == PaymentType.SBP.value
    }

    /**
     * Example: a card order with price 1000.0 and paidSum 400.0 gives true, and with paidSum
     * 1000.0 gives false.
     */
    val isOnlinePartiallyPaidBelowPrice: Boolean
        get() = isOnlinePaymentType(paymentType) && paidSum > 0.0 && paidSum < price

    /** An online order whose payment has not gone through yet: nothing paid, or less than the price. */
    fun isPaymentRequired(): Boolean = isOnlinePaymentPending || isOnlinePartiallyPaidBelowPrice

    /**
     * The parameter shadows the property of the same name; shouldShowFeedbackPromptOnMainScreen
     * passes the stored flag, while other callers get false unless they pass it.
     */
    fun shouldShowFeedbackPrompt(
        evaluationRefusedOnMainScreen: Boolean = false
    ): Boolean {
        if (evaluationRefusedOnMainScreen) return false
        // Any recorded mark, including 0, suppresses the prompt. After that, status code F is
        // required, and the age must be under 604,800,000 ms, which is seven days; an update
        // exactly seven days old already fails.
        if (markFeedback != null) return false
        // Only within seven days of the last status update
        return !(!isStatusF || (Date().time - getStatusUpdatedMillis()) >= 1000 * 60 * 60 * 24 * 7)

    }

    /**
     * Feeds the record's own stored refusal flag into the check.
     */
    val shouldShowFeedbackPromptOnMainScreen: Boolean
        get() = shouldShowFeedbackPrompt(evaluationRefusedOnMainScreen)

    /**
     * Falls back to the order date when statusUpdated is null; with both at the default Date(0),
     * the age is always over seven days.
     */
    private fun getStatusUpdatedMillis(): Long {
        return (statusUpdated ?: date).time
    }

    /**
     * Removes every case-insensitive occurrence of the fixed word, even inside longer words, then
     * trims and capitalizes the first letter using the default locale.
     */
    fun getFormattedStatusText(): String {
        return getStatusDescription()
            .replace("заказ", "", ignoreCase = true)
            .trim()
            .capitalize(Locale.getDefault())
    }

    /**
     * The payment check comes first, so an online order still owing money shows the fixed text
     * instead of its title, unless its code is R or H.
     */
    fun getStatusDescription(): String {
        val extendedStatusTitle =  status?.title

        return when {
            (isOnlinePaymentPending || isOnlinePartiallyPaidBelowPrice) &&
                    status?.code != "R" &&
                    status?.code != "H"

            -> "Не прошла оплата"

            // An empty title is not null, so it also yields an empty string, just like the else
            // branch.
            extendedStatusTitle != null -> "$extendedStatusTitle"

            else -> ""
        }
    }

    /**
     * Lists every constructor property, with the status printed under the statusExtended label.
     */
    override fun toString(): String {
        return "OrderHistoryRepo(id=$orderId, statusExtended=$status, price=$price, deliveryPrice=$deliveryPrice, date=$date, statusUpdated=$statusUpdated, source=$source, deliveryType=$deliveryType, discount=$discount, bonusPoint=$bonusPoint, userName=$userName, isRefund=$isRefund, recipient=$recipient, delivery=$delivery, pickup=$pickup, fullPickupPoint=$fullPickupPoint, paymentType=$paymentType, paidSum=$paidSum, orderItems=$orderItems, bonusEarnWithdraw=$bonusEarnWithdraw, garlaVik=$garlaVik, timestamp=$timestamp, isEvaluated=$isEvaluated, evaluationRefusedOnMainScreen=$evaluationRefusedOnMainScreen, isOnlinePaymentOnly=$isOnlinePaymentOnly, markFeedback=$markFeedback, codeGetOrder=$codeGetOrder)"
    }
}
