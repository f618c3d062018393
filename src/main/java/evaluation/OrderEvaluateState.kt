/*
 * Holds the whole order evaluation screen state as an immutable data class in which every field
 * has a default, with one nested sub-state per step that the reducer updates through copy.
 */
package evaluation

import ru.sylalio.lanmenix.order_evaluate.models.OrderRating

internal data class OrderEvaluateState(
    val rateStepOneTitle: Int? = null,
    val stepOneRate: OrderRating? = null,
    val isDeliveryOrder: Boolean = false,
    val reasonsLoading: Boolean = false,
    val reasonsLoaded: Boolean = false,
    val stepStartState: StepStartState = StepStartState(),
    val stepOneState: StepOneState = StepOneState(),
    val stepTwoState: StepTwoState = StepTwoState(),
    val stepTipsState: StepTipsState = StepTipsState()
)
