package app.payment.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The payment methods the new cart's checkout offers for an order draft. */
data class DeliveryIntervals(
    val payments: List<PaymentCardDto> = emptyList(),
) : RepoModel
