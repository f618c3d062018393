package evaluation

import feedback.ProductItem

/**
 * Pairs a reason item with whether it is currently selected.
 */
internal data class OrderEvaluateReason(
    val reason: ProductItem,
    val selected: Boolean
)
