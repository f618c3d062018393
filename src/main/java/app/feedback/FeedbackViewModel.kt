/*
 * Runs an order feedback flow in which screen events update an EvaluateViewState through
 * CheckoutEvaluateUpdate reducers. Rating and reason events touch only local state and analytics.
 * A CommentChanged event sends the feedback: it builds a CheckoutFeedback, logs analytics and
 * submits it through the order repository in the delegate's scope. A success, or any failure after
 * the first send, ends with a thanks popup and the finished state, while a failure on the first
 * send shows a sending error.
 */
package app.feedback

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.checkout.evaluate.CheckoutEvaluateUpdate
import app.checkout.evaluate.EvaluateEvent
import app.checkout.evaluate.EvaluateViewState
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason
import app.checkout.evaluate.VoteOption
import app.checkout2.OrderRepository
import app.core.App
import app.flow2.PopupController
import app.mvi.ScopedDelegate
import app.order.repo.CheckoutFeedback
import app.order.repo.ReasonsRepo

import app.resources2.StringRes
import app.version.InformerMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success

class FeedbackViewModel internal constructor(
    private val userId: String,
    private val orderId: Int,
    private val orderRepository: OrderRepository,
    private val messageRepository: PopupController,
    private val logger: AnalyticsManager,
    private val app: App,
) : ScopedDelegate {

    private val state = MutableStateFlow(EvaluateViewState())
    val stateFlow: StateFlow<EvaluateViewState> = state.asStateFlow()

    /**
     * Counts sends for this object's whole life and is never reset, so once one send has happened,
     * any later failure completes instead of showing an error.
     */
    private var attempts: Int = 0

    init {
        logger.trackCategoryEvent("Checkout_Feedback_Viewed", isImmediate = true)
    }

    fun onAction(action: EvaluateEvent) {
        when (action) {
            is EvaluateEvent.RatingSelected -> {
                submitVote(action.rating)
            }
            is EvaluateEvent.ReasonSelected -> {
                updateComment(action.reasonKey)
            }
            is EvaluateEvent.CommentChanged -> {
                submitFeedback(action.comment, action.isPublic)
            }
        }
    }

    private fun reduce(update: CheckoutEvaluateUpdate) {
        state.value = update.reduce(state.value)
    }

    private fun submitVote(vote: VoteOption) {
        logger.trackCategoryEvent(
            "Checkout_Feedback_Voted",
            arrayOf(ParamPair("votied_option", vote.id)),
            isImmediate = true
        )
        reduce(CheckoutEvaluateUpdate.RatingChanged(vote))
    }

    private fun updateComment(reasonKey: String) {
        reduce(CheckoutEvaluateUpdate.ReasonToggled(reasonKey))
    }

    private fun submitFeedback(comment: String, needForClient: Boolean) {
        attempts += 1
        reduce(CheckoutEvaluateUpdate.SendingStarted(comment))
        // This must be applied before the snapshot below, because the sent feedback reads
        // needForClient from state, not from the argument.
        reduce(CheckoutEvaluateUpdate.NeedForClientChanged(needForClient))

        val state = state.value
        sendFeedbackAnalytics(comment, state.reasonsSelection)

        // A non-numeric user id is sent as 0 and a missing rating as 0, and each selected reason
        // id is sent as its string.
        val feedback = CheckoutFeedback(
            orderId,
            userId.toIntOrNull() ?: 0,
            state.reasonsSelection.map { ReasonsRepo(id = it.toString()) },
            comment,
            state.rating?.id ?: 0,
            state.needForClient,
        )

        // The request runs in the delegate's scope; the state was read before launch, so later
        // edits do not change what is sent.
        scope.launch {
            // A result that is neither Success nor Failure changes nothing.
            when (orderRepository.updateOrderDetails(feedback)) {
                is Success -> {
                    resetFeedback()
                }
                // Only the first failed attempt shows an error; later failures finish as if sent.
                is Failure -> if (attempts > 1) {
                    resetFeedback()
                } else {
                    reduce(CheckoutEvaluateUpdate.SendingErrorShown)
                }

                else -> Unit

            }
        }
    }

    /**
     * choosed_problem gets the ids sorted ascending as strings, so {7, 2} becomes ["2", "7"], sent
     * alongside the raw comment.
     */
    private fun sendFeedbackAnalytics(comment: String, selection: Set<Int>) {
        // The chosen reasons are sent by id, in their order.
        val choosedProblem = selection.sorted()
            .filter { selection.contains(it) }
            .map { it.toString() }
        logger.trackCategoryEvent(
            "Checkout_Feedback_Sent",
            arrayOf(ParamPair("choosed_problem", choosedProblem),
            ParamPair("comment", comment)),
            isImmediate = true

        )
    }

    /**
     * Sending is cleared and the thanks popup is set before the evaluation is marked finished.
     */
    private fun resetFeedback() {
        reduce(CheckoutEvaluateUpdate.SendingFinished)
        showThankYou()
        reduce(CheckoutEvaluateUpdate.EvaluationFinished)
    }

    private fun showThankYou() {
        val context = app.getApplicationContext()
        val title = context.getString(StringRes.feedbackThanksTitle)
        val text = context.getString(StringRes.feedbackThanksText)
        messageRepository.setPopupMessage(InformerMessage(title, text))
    }
}
