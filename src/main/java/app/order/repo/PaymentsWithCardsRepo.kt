/*
 * Groups the payment types and saved cards; both lists default to empty.
 */
package app.order.repo

data class PaymentsWithCardsRepo(
    val paymentTypes: List<PaymentResponse> = listOf(),
    val savedCards: List<PaymentTabTitle.SavedCardBinding> = listOf()
)
