/*
 * Pure reducers that return copies of OrderEvaluateState after a rating choice or an order record
 * arrives. The three internal extensions only forward to private builders, which pick string
 * resource ids and reason lists by rating polarity or by delivery flag.
 */
package evaluation

import app.orders.history.OrderHistoryRecord
import app.resources2.R
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason

internal fun OrderEvaluateEvent2.StepTwoRateSelected.applyRating(
    state: OrderEvaluateState
) = buildRatingState(this, state)

internal fun OrderEvaluateState.applyOrderLoading(
    order: OrderHistoryRecord
) = buildLoadingStart(this, order)

internal fun OrderEvaluateState.applyOrderLoaded(
    order: OrderHistoryRecord
) = buildLoadedStart(this, order)

private fun buildRatingState(
    event: OrderEvaluateEvent2.StepTwoRateSelected,
    state: OrderEvaluateState
): OrderEvaluateState {
    val rate = event.rate
    // Polarity picks one of the two service lists kept on step one, so moving between two positive
    // rates yields an equal list and keeps the selection, while switching polarity usually clears
    // it.
    val reasons = if (rate.isPositive) {
        state.stepOneState.servicePositiveReasons
    } else {
        state.stepOneState.serviceNegativeReasons
    }
    // The previous selection is kept only while the reason list stays the same
    val selection: List<FeedbackReason> =
        if (reasons != state.stepTwoState.reasons) emptyList() else state.stepTwoState.selection
    val title = if (rate.isPositive) {
        R.string.order_evaluate_step_two_title
    } else {
        R.string.order_evaluate_step_two_negative_title
    }
    // The hint is chosen by the same split as the title, and for a positive rate it resolves to
    // the same resource as the title.
    val hint = if (rate.isPositive) {
        R.string.order_evaluate_step_two_title
    } else {
        R.string.order_evaluate_step_two_negative_comment_hint
    }
    // Only step two is replaced, so step one and every other field carry over unchanged.
    return state.copy(
        stepTwoState = state.stepTwoState.copy(
            rate = rate,
            reasonsTitle = title,
            commentHint = hint,
            reasons = reasons,
            selection = selection
        )
    )
}

private fun buildLoadingStart(
    state: OrderEvaluateState,
    order: OrderHistoryRecord
): OrderEvaluateState {
    val startState = state.stepStartState
    // One picture string per order item, in item order, and no items gives an empty list.
    val orderProducts = order.orderItems.map { it.picture }
    // isLoading is set to false, so the start step stops loading once the order is applied.
    val newStartState = startState.copy(
        title = R.string.order_evaluate_progress_delivery_title,
        orderProducts = orderProducts,
        orderId = order.orderId,
        orderDate = order.date,
        isLoading = false,
    )
    return state.copy(
        rateStepOneTitle = R.string.order_evaluate_step_one_delivery_title,
        isDeliveryOrder = true,
        stepStartState = newStartState
    )
}

private fun buildLoadedStart(
    state: OrderEvaluateState,
    order: OrderHistoryRecord
): OrderEvaluateState {
    val startState = state.stepStartState
    val orderProducts = order.orderItems.map { it.picture }
    val newStartState = startState.copy(
        title = R.string.order_evaluate_progress_loaded_title,
        orderProducts = orderProducts,
        orderId = order.orderId,
        orderDate = order.date,
        isLoading = false,
    )
    // Differs from the other builder only in the two titles and in setting isDeliveryOrder to
    // false.
    return state.copy(
        rateStepOneTitle = R.string.order_evaluate_step_one_loaded_title,
        isDeliveryOrder = false,
        stepStartState = newStartState
    )
}
