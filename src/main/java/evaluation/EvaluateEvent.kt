/*
 * Defines the one-off side effects of order evaluation: a finished result, feedback-send and
 * tips-link errors, page openings, and back navigation.
 */
package evaluation

sealed interface OrderEvaluateSideEffect {
    data class EvaluatingFinished(val result: EvaluateResult) : OrderEvaluateSideEffect
    data object SendFeedbackError : OrderEvaluateSideEffect
    data object LoadTipsLinkError : OrderEvaluateSideEffect
    data object OpenStartPage : OrderEvaluateSideEffect
    data object OpenTipsPage : OrderEvaluateSideEffect
    data object OpenFirstPage : OrderEvaluateSideEffect
    data object OpenSecondPage : OrderEvaluateSideEffect
    data object NavigateBack : OrderEvaluateSideEffect
}
