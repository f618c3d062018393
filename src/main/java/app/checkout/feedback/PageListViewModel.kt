/*
 * Drives a post-checkout feedback form whose state changes only through updateState and is read
 * back with currentState. handleAction routes each event either to a pure state copy or to a
 * coroutine in scope. Picking a rating resets the form, then loads the status list and, if needed,
 * the reason list inside pageJob, so that only the latest selection finishes its load. Submitting
 * sends a snapshot of the state to the repository and reports the outcome as one-shot effects.
 */
package app.checkout.feedback

import app.checkout2.OrderRepository
import app.mvi.StateViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import feedbackmodel.FeedbackEffect
import feedbackmodel.FeedbackEvent
import feedbackmodel.FeedbackScreenState
import app.order.postcheckout.feedback.FeedbackRequest
import feedbackmodel.hasMore
import feedbackmodel.id
import feedbackmodel.isDone
import feedbackmodel.items

class PageListViewModel(
    private val repoId: Int,
    private val repoOrder: OrderRepository
) : StateViewModel<FeedbackScreenState, FeedbackEvent, FeedbackEffect>(FeedbackScreenState()) {

    /**
     * Keeps the load started by the most recent rating so that the next rating can cancel it
     * before launching its own.
     */
    private var pageJob: Job? = null

    override fun onAction(action: FeedbackEvent) = handleAction(action)

    override fun handleAction(action: FeedbackEvent) {
        // A comment longer than MAX_COMMENT_LENGTH is dropped rather than truncated, so the state
        // keeps the previous text.
        when (action) {
            is FeedbackEvent.RatingSelected -> openPage(action.rating)
            is FeedbackEvent.TagSelected -> toggleSelection(action.tagId)
            is FeedbackEvent.CommentChanged -> if (action.comment.length <= MAX_COMMENT_LENGTH) updateState {
                withSearchText(action, this)
            }
            FeedbackEvent.RecommendationChanged -> updateState { toggleFlag(this) }
            FeedbackEvent.SubmitClicked -> submitFeedback()
        }
    }

    /**
     * Toggles on a copy of the selection; for example, [3, 5] with id 5 gives [3] and with id 7
     * gives [3, 5, 7].
     */
    private fun toggleSelection(id: Int) = with(currentState().selectedIds.toMutableList()) {
        if (contains(id)) remove(id) else add(id)
        // this@with is the edited list and the bare this is the state inside the updateState
        // lambda.
        updateState { withSelection(this@with.toList(), this) }
    }

    private fun submitFeedback() {
        // The request is built from this snapshot, so any edit made while the send is in flight is
        // not included.
        val state = currentState()
        updateState { copy(isLoading = true) }
        scope.launch {
            // The recommendation is sent only if the current rating offers it (isDone) and the
            // user turned it on.
            val updateFlag = state.isDone && state.recommended
            repoOrder.sendPostCheckoutFeedback(
                FeedbackRequest(
                    orderId = repoId.toString(),
                    reasonIds = state.selectedIds,
                    comment = state.comment,
                    contentType = updateFlag,
                    rating = state.rating
                )
            )
                .onSuccess {
                    // On success, Submitted is emitted before Closed.
                    emitValue(FeedbackEffect.Submitted)
                    emitValue(FeedbackEffect.Closed)
                }
                .onFailure { error ->
                    emitValue(FeedbackEffect.Failed(error))
                }
            // Runs after either outcome and clears the loading flag set above.
            updateState { copy(isLoading = false) }
        }
    }

    private fun openPage(rating: Int) {
        // The reset runs first so that the snapshot on the next line already has the new rating,
        // no tags, an empty comment and recommendation off.
        updateState { withPageReset(rating, this) }
        val state = currentState()
        // This is a var so that a freshly fetched status list replaces the cached one for the
        // lookup further down.
        var selectedSource = state.contentSource
        pageJob?.cancel()
        pageJob = scope.launch {
            // Statuses are fetched only while none are cached; if the fetch fails, the list stays
            // empty, the lookup finds nothing, and both flags end up false.
            if (selectedSource.items.isEmpty()) {
                updateState { copy(isLoading = true) }
                repoOrder.getOrderStatusList()
                    .onSuccess {
                        selectedSource = it
                        updateState { copy(contentSource = it) }
                    }
                    .onFailure { error ->
                        emitValue(FeedbackEffect.Failed(error))
                    }
            }
            // The entry whose id equals the rating decides the flags; for example, rating 4 uses
            // the item with id 4.
            val reason = selectedSource.items.firstOrNull { it.id == rating }
            val showComment = reason?.hasMore == true
            val recommend = reason?.isDone == true

            // Reasons are only fetched when the chosen rating asks for them and none are loaded yet
            if (state.reasonsSource.items.isEmpty() && showComment) {
                updateState { copy(isLoading = true) }
                repoOrder.getOrderDeliveryInfo()
                    .onSuccess { data ->
                        updateState { copy(reasonsSource = data) }
                    }
                    .onFailure { error ->
                        emitValue(FeedbackEffect.Failed(error))
                    }
            }
            // Runs whether or not the fetches succeeded, so loading always ends here.
            updateState {
                copy(
                    hasMore = showComment,
                    isDone = recommend,
                    isLoading = false
                )
            }
        }
    }

    private fun withPageReset(rating: Int, state: FeedbackScreenState) =
        state.copy(
            rating = rating,
            selectedIds = emptyList(),
            comment = "",
            recommended = false
        )

    private fun withSelection(list: List<Int>, state: FeedbackScreenState) =
        state.copy(selectedIds = list)

    private fun withSearchText(action: FeedbackEvent.CommentChanged, state: FeedbackScreenState) =
        state.copy(comment = action.comment)

    private fun toggleFlag(state: FeedbackScreenState) =
        state.copy(recommended = !state.recommended)

    companion object {
        const val MAX_COMMENT_LENGTH = 500
    }
}
