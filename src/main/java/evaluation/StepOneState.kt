package evaluation

/**
 * The service reason lists are the sources that step two copies from, chosen by the rate's sign.
 */
data class StepOneState(

    val reasons: List<OrderEvaluateReason> = emptyList(),

    val selection: List<OrderEvaluateReason> = emptyList(),

    val comment: String = "",

    val serviceNegativeReasons: List<OrderEvaluateReason> = emptyList(),

    val servicePositiveReasons: List<OrderEvaluateReason> = emptyList(),
)
