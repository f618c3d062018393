package app.order.postcheckout.feedback

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The user's feedback on the checkout: the order, the rating, the chosen reasons and a comment. */
data class FeedbackRequest(
    val orderId: String,
    val comment: String,
    val reasonIds: List<Int>,
    val rating: Int,
    val contentType: Boolean,
) : RepoModel
