package app.order.postcheckout.feedback

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The texts of the checkout feedback screen, by mark. */
data class PostCheckoutFeedbackContentSource(
    val titles: List<FeedbackTitle>,
) : RepoModel
