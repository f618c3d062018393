package app.order.postcheckout

import app.order.model.SberProps
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The payment of a placed order: the payment page and what the pay SDK needs. */
data class PostCheckoutPayment(
    val paymentUrl: String,
    val sberProps: SberProps,
) : RepoModel
