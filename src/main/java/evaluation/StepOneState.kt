package evaluation

import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason as ProductItem

/**
 * The service reason lists are the sources that step two copies from, chosen by the rate's sign.
 */
data class StepOneState(

    val reasons: List<ProductItem> = emptyList(),

    val selection: List<ProductItem> = emptyList(),

    val comment: String = "",

    val serviceNegativeReasons: List<ProductItem> = emptyList(),

    val servicePositiveReasons: List<ProductItem> = emptyList(),
)
