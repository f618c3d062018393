package checkoutcore

import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType

/** What the thank page of a placed order needs. */
data class ThankPageData(val orderId: Int, val paymentType: ThankPagePaymentType)
