package app.order.postcheckout.feedback

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The server's answer to checkout feedback. */
data class FeedbackResponse(
    val status: String,
) : RepoModel
