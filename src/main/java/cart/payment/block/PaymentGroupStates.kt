package cart.payment.block

/** The short payment row's items (saved cards and quick methods), as the payment mapper builds them. */
internal data class PaymentBindingsState(
    val bindings: List<ShortPaymentItemUiModel>,
)

/** The main payment list's rows, as the payment mapper builds them. */
internal data class CartPaymentsState(
    val payments: List<MainPaymentItemUiModel>,
)
