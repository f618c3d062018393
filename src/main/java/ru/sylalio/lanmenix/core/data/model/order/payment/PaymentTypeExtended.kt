/*
 * Models the payment option chosen in the UI as a sealed hierarchy, with a numeric id and an
 * online-payment flag on each option. getPaymentType links each option to a backend PaymentRepo by
 * its PaymentType code. sberBonusAvailableForPaymentType decides Sber bonus eligibility.
 * toAnalyticsName gives a label whose fallback depends on the delivery type.
 */
package ru.sylalio.lanmenix.core.data.model.order.payment

import ru.sylalio.lanmenix.core.data.model.PaymentBank
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

sealed class PaymentTypeExtended(
    private val innerId: Int,
    val isOnlinePayment: Boolean,
) {
    /**
     * By default the id is innerId as text. UserCard overrides this with its bindingId.
     */
    open fun getInnerId(): String = innerId.toString()

    /**
     * Undefined is offline, has id -1 and maps to no backend method.
     */
    object Undefined : PaymentTypeExtended(-1, false)

    /**
     * A saved card. getInnerId returns its binding id rather than "5".
     */
    class UserCard(
        val bindingId: String,
        val bank: PaymentBank,
        val isSbolPaymentWay: Boolean,
    ) : PaymentTypeExtended(5, true) {
        override fun getInnerId(): String = bindingId
        fun isSberCard(): Boolean =
            bank == PaymentBank.SBER

    }

    object TaldaVel: PaymentTypeExtended(3, true)

    object CashViewSelected : PaymentTypeExtended(1, false)

    object CardOnlineViewSelected : PaymentTypeExtended(2, true)

    object GooglePay: PaymentTypeExtended(4, true)

    object Installment: PaymentTypeExtended(5, true)

    /**
     * Maps the chosen option to the backend payment method: card, TaldaVel and Google Pay all
     * resolve to CARD. Returns null for Undefined or when no matching entry exists.
     */
    fun getPaymentType(payments: List<PaymentRepo>): PaymentRepo? {
        return if (this == CardOnlineViewSelected)
            payments.find { it.code == PaymentType.CARD }
        else if (this is UserCard)
            payments.find { it.code == PaymentType.CARD }
        else if (this == CashViewSelected)
            /**
             * Cash takes whichever of courier cash or pickup payment comes first in the list.
             */
            payments.find { it.code == PaymentType.COURIER_CASH || it.code == PaymentType.PICKUP_PAYMENT }
        else if (this == TaldaVel)
            payments.find { it.code == PaymentType.CARD }
        else if (this == GooglePay)
            payments.find { it.code == PaymentType.CARD }
        else if (this == Installment)
            payments.find { it.code == PaymentType.BNPL }
        else
            null
    }

    /**
     * A Sber saved card always qualifies; TaldaVel qualifies only while the toggle is on.
     */
    fun sberBonusAvailableForPaymentType(featureToggleActive: Boolean): Boolean =
        (this as? UserCard)?.isSberCard() == true ||
            this == TaldaVel && featureToggleActive

    /**
     * Branch order matters: the object and UserCard checks come first, so only CashViewSelected
     * reaches the delivery-type branches.
     */
    fun toAnalyticsName(deliveryType: DeliveryType) = when {
        this == Undefined -> "none"
        this == TaldaVel -> "TaldaVel"
        this == CardOnlineViewSelected -> "Картой онлайн"
        this == GooglePay -> "Google Pay"
        this == Installment -> "Плати частями"

        this is UserCard -> "binding"

        deliveryType == DeliveryType.DELIVERY -> "Наличными или через СБП при получении"
        else -> "Наличными или банковской картой при получении"
    }
}
