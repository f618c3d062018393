package app.order.postcheckout.feedback

/** The title the checkout feedback screen shows for a mark, and whether it asks for reasons and a comment. */
data class FeedbackTitle(
    val mark: Int,
    val title: String,
    val showReasons: Boolean,
    val feedback: Boolean,
)
