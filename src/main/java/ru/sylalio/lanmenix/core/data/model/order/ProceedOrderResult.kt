/*
 * Holds an order id together with its payment URL and payment deep link.
 */
package ru.sylalio.lanmenix.core.data.model.order

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class ProceedOrderResult(
    val orderId: Int,
    val paymentUrl: String,
    val paymentDeepLink: String
): RepoModel
