/*
 * Defines a closed set of event types: singleton objects for signals that carry no data, and
 * classes that carry a rating, comment, reason, link, flag or submission details. Because the
 * interface is sealed, a when over it can be exhaustive, so adding a case makes every such when
 * handle it.
 */
package evaluation

import navigation.BlockType
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason
import ru.sylalio.lanmenix.order_evaluate.models.OrderRating

sealed interface OrderEvaluateEvent {
    object Refresh : OrderEvaluateEvent
    object Skip : OrderEvaluateEvent
    /**
     * Plain classes rather than data classes, so two instances with the same payload are not equal
     * and are never merged by equality checks.
     */
    class RateChanged(val rate: OrderRating) : OrderEvaluateEvent
    class CommentChanged(val comment: String) : OrderEvaluateEvent
    class CommentEdited(val comment: String) : OrderEvaluateEvent
    class ReasonSelected(val reason: FeedbackReason) : OrderEvaluateEvent
    object Confirm : OrderEvaluateEvent
    object Cancel : OrderEvaluateEvent
    /**
     * A data class, so two presses with the same link compare equal.
     */
    data class StepTipsYesPressed(val link: String) : OrderEvaluateEvent
    object StepTipsNoPressed : OrderEvaluateEvent
    class CommentUpdated(val comment: String) : OrderEvaluateEvent
    object Done : OrderEvaluateEvent
    class ToggleAnonymous(val anonymous: Boolean) : OrderEvaluateEvent
    class RateSubmitted(val rate: OrderRating) : OrderEvaluateEvent
    class ReasonSubmitted(val reason: FeedbackReason) : OrderEvaluateEvent
    class CommentSent(val comment: String) : OrderEvaluateEvent
    object Back : OrderEvaluateEvent
    object Close : OrderEvaluateEvent
    object Retry : OrderEvaluateEvent
    object Dismiss : OrderEvaluateEvent
    /**
     * Callers may omit reasonId, and it is then null.
     */
    class SubmitRating(
        val userId: String,
        val rating: Int,
        val source: BlockType,
        val reasonId: Int? = null
    ) : OrderEvaluateEvent
}
