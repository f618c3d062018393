package feedbackmodel

import app.order.postcheckout.feedback.FeedbackTitle
import app.order.postcheckout.feedback.PostCheckoutFeedbackContentSource
import app.order.postcheckout.feedback.PostCheckoutFeedbackReasonsSource
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason

/**
 * The checkout feedback sheet: the [rating] given (-1: none yet), the page for it ([contentSource]'s title of that
 * mark), the reasons offered ([reasonsSource]) and chosen ([selectedIds]), the comment, and whether the user would
 * recommend ([recommended], asked when the mark's page [isDone] asks it).
 */
data class FeedbackScreenState(
    val rating: Int = -1,
    val selectedIds: List<Int> = emptyList(),
    val comment: String = "",
    val recommended: Boolean = false,
    val hasMore: Boolean = false,
    val isDone: Boolean = false,
    val isLoading: Boolean = false,
    val contentSource: PostCheckoutFeedbackContentSource = PostCheckoutFeedbackContentSource(emptyList()),
    val reasonsSource: PostCheckoutFeedbackReasonsSource = PostCheckoutFeedbackReasonsSource(emptyList()),
) {
    // As the sheet's content reads them.
    val selectedId: Int get() = rating
    val source: PostCheckoutFeedbackContentSource get() = contentSource
    val tagsSource: List<FeedbackReason> get() = reasonsSource.reasons
    val tagsEnabled: Boolean get() = !isLoading
    val tags: List<Int> get() = selectedIds
    val showRecommendation: Boolean get() = isDone
    val suggestionsVisible: Boolean get() = hasMore
}

sealed interface FeedbackEvent {
    data class RatingSelected(val rating: Int) : FeedbackEvent
    data class TagSelected(val tagId: Int) : FeedbackEvent
    data class CommentChanged(val comment: String) : FeedbackEvent
    data object RecommendationChanged : FeedbackEvent
    data object SubmitClicked : FeedbackEvent
}

sealed interface FeedbackEffect {
    data object Submitted : FeedbackEffect
    data object Closed : FeedbackEffect
    data class Failed(val error: Throwable) : FeedbackEffect
}

/** The pages of the marks (a mark's page: its [FeedbackTitle]), as the sheet and its model name them. */
val PostCheckoutFeedbackContentSource.items: List<FeedbackTitle> get() = titles
val PostCheckoutFeedbackContentSource.reasons: List<FeedbackTitle> get() = titles
val PostCheckoutFeedbackReasonsSource.items: List<FeedbackReason> get() = reasons
val FeedbackTitle.id: Int get() = mark
val FeedbackTitle.text: String get() = title

/** The mark's page asks for reasons and a comment. */
val FeedbackTitle.hasMore: Boolean get() = showReasons

/** The mark's page asks whether the user would recommend. */
val FeedbackTitle.isDone: Boolean get() = feedback

/** A reason's id as the sheet selects it: its key's number (its place in the list when the key is not one). */
fun List<FeedbackReason>.idOf(index: Int): Int = this[index].key.toIntOrNull() ?: index
