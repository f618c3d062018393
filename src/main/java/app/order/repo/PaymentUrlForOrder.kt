/*
 * Pairs an order id with the URL where that order is paid.
 */
package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PaymentUrlForOrder(
    val orderId: Int,
    val paymentUrl: String
) : RepoModel
