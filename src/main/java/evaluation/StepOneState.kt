/*
 * Immutable first-step state: the offered and chosen reasons, a comment, and both service reason
 * lists that step two draws from.
 */
package evaluation

import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason

data class StepOneState(

    val reasons: List<FeedbackReason> = emptyList(),

    val selection: List<FeedbackReason> = emptyList(),

    val comment: String = "",

    val serviceNegativeReasons: List<FeedbackReason> = emptyList(),

    val servicePositiveReasons: List<FeedbackReason> = emptyList(),
)
