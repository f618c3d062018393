package ru.sylalio.lanmenix.cart_new.components.payment.list

/** What the cart's payment list sends its model (PaymentListComponent). */
sealed interface CartPaymentsListAction {
    /** A link tapped in a payment's text ("map.<filter>" opens the pharmacies map). */
    data class MapLink(val link: String) : CartPaymentsListAction

    data class SelectPayment(val code: String, val bindingId: String) : CartPaymentsListAction

    data object Reset : CartPaymentsListAction

    /** A payment chosen in the list sheet (CartPaymentsListBottomSheetContent): stored like [SelectPayment]. */
    data class ConfirmBinding(val code: String, val bindingId: String) : CartPaymentsListAction

    /** The list sheet left without a choice. */
    data object Cancel : CartPaymentsListAction

    /** A phone entered in the list sheet; no payment of the list asks for one. */
    data class EnterPhone(val phone: String) : CartPaymentsListAction
}
