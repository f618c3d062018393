package app.thankpage

import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType

/** The acquiring (card payment) page's state: [isVisible] while the paid order is being checked. */
data class ThankPageState(val isVisible: Boolean = false)

/** What the acquiring page's web view reports: the bank sent back to the thank page, or the page failed. */
sealed interface ThankPageAction {
    data class SuccessOrder(val type: ThankPagePaymentType) : ThankPageAction

    data class Unpaid(val type: ThankPagePaymentType?) : ThankPageAction
}

sealed interface ThankPageEffect {
    /** On to the thank page, with how the order was paid (none when the payment page failed). */
    data class Navigate(val payment: ThankPagePaymentType?) : ThankPageEffect
}
