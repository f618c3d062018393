/*
 * Models each payment choice the order screen can offer. Most choices are singleton tabs, and
 * SavedCardBinding is a class with one instance per saved card; each tab carries a numeric id and
 * an online flag. findPayment matches a tab to the PaymentResponse entry with the right
 * PaymentType code. toIdString gives the key the tab is sent under, and getDisplayName and
 * toString turn a tab into text. Ids are not unique: GooglePay shares 2 with OnlineCard, and every
 * saved card shares 5 with Bnpl, so comparing ids alone cannot tell those tabs apart.
 */
package app.order.repo

import ru.sylalio.lanmenix.core.data.model.PaymentBank
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

sealed class PaymentTabTitle(
    val id: Int,
    private val isOnline: Boolean
) {

    object OnlineCard : PaymentTabTitle(2, true)
    object CashOnDelivery : PaymentTabTitle(1, false)
    object Installment : PaymentTabTitle(4, true)
    object Bnpl : PaymentTabTitle(5, true)
    object TaldaVel : PaymentTabTitle(3, true)
    object Sbp : PaymentTabTitle(6, true)
    object NoPayment : PaymentTabTitle(-1, false)
    // Google Pay pays the card online with a wallet token, so it goes as the online card payment (2).
    object GooglePay : PaymentTabTitle(2, true)

    /**
     * Unlike the object tabs this is a plain class, so == compares identity; the branches below
     * test it with is rather than ==.
     */
    class SavedCardBinding(
        val bindingId: String,
        private val bank: PaymentBank,
        private val sbol: Boolean
    ) : PaymentTabTitle(5, true) {
        /**
         * Sends the card's binding id instead of the shared id 5, e.g. a card with bindingId "abc"
         * yields "abc".
         */
        override fun toIdString(): String = bindingId
        fun isSber() = bank == PaymentBank.SBER
        fun isSbol(): Boolean = sbol
    }

    companion object {}

    /**
     * For object tabs the key is the id as text, e.g. Sbp gives "6" and NoPayment gives "-1".
     */
    open fun toIdString(): String = id.toString()

    fun isOnline(): Boolean = isOnline

    /**
     * Several tabs (online card, saved card, TaldaVel, installment) all map to the CARD block. Cash
     * covers both courier and pickup payment. NoPayment yields null.
     */
    fun findPayment(payments: List<PaymentResponse>): PaymentResponse? {
        return when {
            // Each branch takes the first entry in list order; an empty list or a list with no
            // matching code gives null.
            this is OnlineCard -> payments.firstOrNull { it.code == PaymentType.CARD }
            this is SavedCardBinding -> payments.firstOrNull { it.code == PaymentType.CARD }
            // Either cash code matches, so whichever of COURIER_CASH or PICKUP_PAYMENT comes first
            // in the list wins.
            this is CashOnDelivery -> payments.firstOrNull { it.code == PaymentType.COURIER_CASH || it.code == PaymentType.PICKUP_PAYMENT }
            this is TaldaVel -> payments.firstOrNull { it.code == PaymentType.CARD }
            this is Installment -> payments.firstOrNull { it.code == PaymentType.CARD }
            this is Bnpl -> payments.firstOrNull { it.code == PaymentType.BNPL }
            this is Sbp -> payments.firstOrNull { it.code == PaymentType.SBP }
            this is GooglePay -> payments.firstOrNull { it.code == PaymentType.CARD }
            else -> null
        }
    }

    /**
     * A saved card counts only when its bank is SBER. The TaldaVel tab counts only when hasTaldaVel
     * is true.
     */
    fun supportsTaldaVelOrBinding(hasTaldaVel: Boolean): Boolean =
        (this is SavedCardBinding && this.isSber()) || (this == TaldaVel && hasTaldaVel)

    fun getDisplayName(deliveryType: DeliveryType): String {
        return when {
            this == NoPayment -> "none"
            this == TaldaVel -> "TaldaVel"
            this == OnlineCard -> "Картой онлайн"
            this == Installment -> "Плати частями"
            this == Bnpl -> "Плати частями"
            this == Sbp -> "СБП"
            this == GooglePay -> "GooglePay"
            this is SavedCardBinding -> "binding"
            // Only CashOnDelivery gets this far, so its label depends on the delivery type:
            // DELIVERY gives the cash-only text and any other type the cash-or-card text.
            deliveryType == DeliveryType.DELIVERY -> "Наличными при получении"
            else -> "Наличными или банковской картой при получении"
        }
    }

    override fun toString(): String {
        // This when is an expression over the sealed class and must list every subtype, so a new
        // tab will not compile until it gets a branch here.
        return when (this) {
            is OnlineCard -> "Картой онлайн"
            is CashOnDelivery -> "Наличными при получении"
            is Installment -> "Картой онлайн"
            is Bnpl -> "Плати частями"
            is TaldaVel -> "TaldaVel"
            is SavedCardBinding -> "binding"
            is Sbp -> "СБП"
            is NoPayment -> "none"
            is GooglePay -> "GooglePay"
        }
    }
}
