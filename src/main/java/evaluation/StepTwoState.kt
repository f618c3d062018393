/*
 * Second-step state filled when a rate is picked: the rate, resource ids for title and hint, that
 * polarity's reasons, and the selection kept while they stay equal.
 */
package evaluation

import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason

import ru.sylalio.lanmenix.order_evaluate.models.OrderRating

data class StepTwoState(
    val rate: OrderRating? = null,

    val reasonsTitle: Int? = null,

    val commentHint: Int? = null,

    val reasons: List<FeedbackReason> = emptyList(),

    val selection: List<FeedbackReason> = emptyList(),

    val comment: String = "",

    val isLoading: Boolean = false,

    val isFeedBackVisible: Boolean = false,

    val needForClient: Boolean = false,
)
