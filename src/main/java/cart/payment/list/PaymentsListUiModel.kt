/*
 * Groups online and offline payment rows with the save-card checkbox state.
 */
package cart.payment.list

data class PaymentsListUiModel(
    val onlineItems: List<PaymentListItemUiModel>,
    val offlineItems: List<PaymentListItemUiModel>,
    val showSaveCard: Boolean,
    val saveCardChecked: Boolean
)
