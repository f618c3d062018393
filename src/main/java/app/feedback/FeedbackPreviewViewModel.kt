/*
 * Exposes an EvaluateViewState as a read-only StateFlow that starts from its defaults. It sends
 * the Checkout_Feedback_Viewed analytics event, flagged immediate, as soon as it is constructed.
 */
package app.feedback

import analytics4.AnalyticsManager
import androidx.lifecycle.ViewModel
import app.checkout.evaluate.EvaluateViewState
import app.checkout2.OrderRepository
import app.core.App
import app.flow2.PopupController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedbackPreviewViewModel internal constructor(
    private val userId: String,
    private val orderId: Int,
    private val orderRepository: OrderRepository,
    private val messageRepository: PopupController,
    private val logger: AnalyticsManager,
    private val app: App,
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only flow below.
     */
    private val state = MutableStateFlow(EvaluateViewState())
    val stateFlow: StateFlow<EvaluateViewState> = state.asStateFlow()

    init {
        logger.trackCategoryEvent("Checkout_Feedback_Viewed", isImmediate = true)
    }
}
