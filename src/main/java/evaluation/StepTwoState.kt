package evaluation

import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason as ProductItem

import ru.sylalio.lanmenix.order_evaluate.models.OrderRating

/**
 * rate stays null until a rating is chosen. reasonsTitle and commentHint are string resource ids
 * set together with it, and selection is cleared when reasons change.
 */
data class StepTwoState(
    val rate: OrderRating? = null,

    val reasonsTitle: Int? = null,

    val commentHint: Int? = null,

    val reasons: List<ProductItem> = emptyList(),

    val selection: List<ProductItem> = emptyList(),

    val comment: String = "",

    val isLoading: Boolean = false,

    val isFeedBackVisible: Boolean = false,

    val needForClient: Boolean = false,
)
