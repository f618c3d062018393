/*
 * Defines every event the order evaluation screen can raise and a reducer that turns each event
 * into the next OrderEvaluateState. Most branches build the result by copying the previous state
 * and one of its nested step states, so no object is changed in place; the order-loading and
 * step-two rating cases hand off to applyOrderLoading, applyOrderLoaded and applyRating instead.
 * Reason loading is tracked by a flag: ReasonsLoadingStarted raises it, while
 * FeedbackReasonsLoaded or NoChange clears it.
 */
package evaluation

import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReasons as FeedbackReasonsSource
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason
import app.orders.history.OrderHistoryRecord
import reasons.ReasonSelection
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.order_evaluate.models.OrderRating

/**
 * Being sealed, every subtype is listed here, so the when in reduce is exhaustive without an else;
 * a new event will not compile until it gets a branch.
 */
internal sealed interface OrderEvaluateEvent2 {

    /**
     * Though it carries no data, reduce still clears reasonsLoading for this event, so it can end
     * a loading flag raised by ReasonsLoadingStarted.
     */
    object NoChange : OrderEvaluateEvent2

    data class OrderLoaded(
        val order: OrderHistoryRecord,
    ) : OrderEvaluateEvent2


    data class FirstStepRateSelected(
        val rate: OrderRating
    ) : OrderEvaluateEvent2

    object ReasonsLoadingStarted : OrderEvaluateEvent2

    data class FeedbackReasonsLoaded(
        val reasons: FeedbackReasonsSource
    ) : OrderEvaluateEvent2

    data class StepOneSelectionToggled(val reason: FeedbackReason) : OrderEvaluateEvent2
    data class StepOneCommentChanged(val comment: String) : OrderEvaluateEvent2

    data class StepTwoRateSelected(val rate: OrderRating) : OrderEvaluateEvent2
    data class StepTwoSelectionToggled(val reason: FeedbackReason) : OrderEvaluateEvent2

    data class StepTwoCommentChanged(val comment: String) : OrderEvaluateEvent2

    object StepTwoEnabled : OrderEvaluateEvent2

    object StepTwoDisabled : OrderEvaluateEvent2

    object TipsShown : OrderEvaluateEvent2

    object TipsClosed : OrderEvaluateEvent2

    object TipsCollapsed : OrderEvaluateEvent2

    object TipsDismissed : OrderEvaluateEvent2

    data class StepTipsLink(val link: String) : OrderEvaluateEvent2

    object StepTwoReset : OrderEvaluateEvent2

    data class StepTwoNeedForClientCheckBoxSelection(val isChecked: Boolean) : OrderEvaluateEvent2

    object StepTwoSubmitted : OrderEvaluateEvent2

    /** Builds the state that follows [previousState] once this event has happened. */
    fun reduce(previousState: OrderEvaluateState): OrderEvaluateState {
        return when (this) {

            is OrderLoaded -> {
                // Only orders whose deliveryType equals the DELIVERY value take applyOrderLoading;
                // every other type, including unrecognised values, goes through applyOrderLoaded.
                if (order.deliveryType == DeliveryType.DELIVERY.value) {
                    previousState.applyOrderLoading(order)
                } else {
                    previousState.applyOrderLoaded(order)
                }
            }

            is FirstStepRateSelected -> {
                // The continue button on the start step shows only for a rating whose isPositive
                // is true; choosing a non-positive rating hides it again.
                previousState.copy(
                    stepOneRate = rate,
                    stepStartState = previousState.stepStartState.copy(continueButtonVisible = rate.isPositive),
                )
            }

            ReasonsLoadingStarted -> {
                previousState.copy(reasonsLoading = true)
            }

            is FeedbackReasonsLoaded -> {
                // Delivery orders and pickup orders offer different reason lists
                val reasonList = if (previousState.isDeliveryOrder) {
                    reasons.courierReasons
                } else {
                    reasons.pharmacyReasons
                }
                // Selection is emptied because the reason list may have changed, so earlier
                // toggles are dropped; the service positive and negative lists are copied whatever
                // the order type.
                previousState.copy(
                    reasonsLoaded = true,
                    reasonsLoading = false,
                    stepOneState = previousState.stepOneState.copy(
                        reasons = reasonList,
                        selection = listOf(),
                        serviceNegativeReasons = reasons.orderNegativeReasons,
                        servicePositiveReasons = reasons.orderPositiveReasons
                    )
                )
            }

            NoChange -> {
                previousState.copy(reasonsLoading = false)
            }

            is StepOneSelectionToggled -> {
                // toMutableList gives ReasonSelection.toggle a fresh list, so the selection held
                // by previousState is not changed through that call.
                previousState.copy(
                    stepOneState = previousState.stepOneState.copy(
                        selection = ReasonSelection.toggle(
                            previousState.stepOneState.selection.toMutableList(),
                            reason
                        )
                    )
                )
            }

            is StepOneCommentChanged -> {
                previousState.copy(stepOneState = previousState.stepOneState.copy(comment = comment))
            }

            is StepTwoRateSelected -> {
                // This branch is delegated to applyRating, which receives the whole previous
                // state.
                applyRating(previousState)
            }

            is StepTwoSelectionToggled -> {
                // Uses the same copy-then-toggle pattern as step one, applied to the step two
                // selection.
                previousState.copy(
                    stepTwoState = previousState.stepTwoState.copy(
                        selection = ReasonSelection.toggle(
                            previousState.stepTwoState.selection.toMutableList(),
                            reason
                        )
                    )
                )
            }

            is StepTwoCommentChanged -> {
                previousState.copy(stepTwoState = previousState.stepTwoState.copy(comment = comment))
            }

            StepTwoEnabled -> {
                // StepTwoEnabled and StepTwoDisabled only flip the step two isLoading flag and
                // leave every other field as it was.
                previousState.copy(stepTwoState = previousState.stepTwoState.copy(isLoading = true))
            }

            StepTwoDisabled -> {
                previousState.copy(stepTwoState = previousState.stepTwoState.copy(isLoading = false))
            }

            TipsShown -> {
                // Only TipsShown sets the tips isLoading flag; TipsClosed, TipsCollapsed and
                // TipsDismissed all clear it in the same way.
                previousState.copy(stepTipsState = previousState.stepTipsState.copy(isLoading = true))
            }

            TipsClosed -> {
                previousState.copy(stepTipsState = previousState.stepTipsState.copy(isLoading = false))
            }

            TipsCollapsed -> {
                previousState.copy(stepTipsState = previousState.stepTipsState.copy(isLoading = false))
            }

            TipsDismissed -> {
                previousState.copy(stepTipsState = previousState.stepTipsState.copy(isLoading = false))
            }

            is StepTipsLink -> {
                // The link is stored as given, replacing any earlier one.
                previousState.copy(stepTipsState = previousState.stepTipsState.copy(tipsLink = link))
            }

            StepTwoReset -> {
                // StepTwoReset and StepTwoSubmitted are opposites: reset hides the feedback and
                // submit shows it, and neither clears the selection or comment.
                previousState.copy(
                    stepTwoState = previousState.stepTwoState.copy(isFeedBackVisible = false)
                )
            }

            is StepTwoNeedForClientCheckBoxSelection -> {
                // Stores the checkbox value directly instead of toggling it, so repeated events
                // carrying the same value leave the state unchanged.
                previousState.copy(
                    stepTwoState = previousState.stepTwoState.copy(needForClient = isChecked)
                )
            }

            StepTwoSubmitted -> {
                previousState.copy(
                    stepTwoState = previousState.stepTwoState.copy(isFeedBackVisible = true)
                )
            }
        }
    }
}
