package ru.sylalio.lanmenix.cart_new.components.payment.list

/** What the cart's payment list sends its model (PaymentListComponent). */
sealed interface CartPaymentsListAction {
    /** A link tapped in a payment's text ("map.<filter>" opens the pharmacies map). */
    data class MapLink(val link: String) : CartPaymentsListAction

    data class SelectPayment(val code: String, val bindingId: String) : CartPaymentsListAction

    data object Reset : CartPaymentsListAction
}
