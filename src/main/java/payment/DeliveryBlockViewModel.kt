package payment

import app.decor.ChipsAdapter
import delivery.checkout.PaymentFullViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Lays the payment sheet's list out from the payment block's state: the payments paid on receipt, then the online
 * ones, each a row with its radio button checked for the chosen type; the last row has no divider.
 */
class DeliveryBlockViewModel(private val logger: Logger) {

    fun load(scope: CoroutineScope, viewState: PaymentFullViewState, adapter: ChipsAdapter) {
        val payments = viewState.cashPayments + viewState.onlinePayments
        val items = payments.mapIndexed { index, payment ->
            PaymentDetailsItem(logger, payment, viewState.selected, informing = false, showDivider = index == payments.lastIndex)
        }
        scope.launch { adapter.submitItems(items) }
    }
}
