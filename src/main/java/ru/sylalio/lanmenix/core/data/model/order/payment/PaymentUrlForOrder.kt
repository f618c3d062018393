/*
 * Pairs an order id with the URL for paying that order.
 */
package ru.sylalio.lanmenix.core.data.model.order.payment

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PaymentUrlForOrder(
    val orderId: Int = 0,
    val paymentUrl: String = ""
) : RepoModel
