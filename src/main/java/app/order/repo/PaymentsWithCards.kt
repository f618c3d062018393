package app.order.repo

import ru.sylalio.lanmenix.core.data.model.SavedCardRepo

/** The payment types offered for an order together with the user's saved cards. */
data class PaymentsWithCards(
    val payments: List<PaymentResponse>,
    val cards: List<SavedCardRepo>
)
