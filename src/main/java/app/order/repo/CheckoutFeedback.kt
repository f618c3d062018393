/*
 * Feedback for an order with a mark, reasons and a comment; every field is required because none
 * has a default.
 */
package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CheckoutFeedback(
    val orderId: Int,
    val clientId: Int,
    val reasons: List<ReasonsRepo>,
    val comment: String,
    val mark: Int,
    val needForClient: Boolean
) : RepoModel
