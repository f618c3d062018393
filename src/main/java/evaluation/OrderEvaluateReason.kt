package evaluation

import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason as ProductItem

/**
 * Pairs a reason item with whether it is currently selected.
 */
internal data class OrderEvaluateReason(
    val reason: ProductItem,
    val selected: Boolean
)
