package app.order.postcheckout.feedback

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason

/** The reasons the checkout feedback screen offers. */
data class PostCheckoutFeedbackReasonsSource(
    val reasons: List<FeedbackReason>,
) : RepoModel
