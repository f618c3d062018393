/*
 * Pairs a feedback reason with a flag telling whether it is selected.
 */
package evaluation

import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason

internal data class OrderEvaluateReason(
    val reason: FeedbackReason,
    val selected: Boolean
)
