/*
 * Turns the thank-you page's payment outcome into analytics events, a loading flag and one
 * navigation effect. handleAction sends Unpaid to a path that records unpaid and webview-fail
 * events and navigates at once. SuccessOrder runs in the view model's scope: it shows the loading
 * flag, fetches tracking for orderId and resubmits the order if the fetch succeeds. A failed fetch
 * or an IllegalStateException hides the flag and still navigates with the same payment type.
 */
package app.payment4

import analytics.events4.OnlinePaymentState
import analytics.events4.OrderMakeEvent
import analytics.events4.PayPageEvent
import analytics.events4.WebViewEvent
import analytics4.AnalyticsManager
import app.checkout2.OrderRepository
import app.mvi.StateViewModel
import app.thankpage.ThankPageEffect.Navigate as PaymentResult
import app.thankpage.ThankPageAction
import app.thankpage.ThankPageEffect
import app.thankpage.ThankPageState
import kotlinx.coroutines.launch
import logging.Logger
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType.CustomError

class ThankPageViewModel(
    private val orderId: Int,
    private val repoOrder: OrderRepository,
    private val logger: Logger,
    private val analytics: AnalyticsManager
) : StateViewModel<ThankPageState, ThankPageAction, ThankPageEffect>(ThankPageState()) {

    /**
     * The payment type may be null and is passed to the navigation effect unchanged.
     */
    private fun handleUnpaid(type: ThankPagePaymentType?) {
        analytics.trackEvent(OrderMakeEvent(orderId, OnlinePaymentState.UNPAID_ONLINE))
        analytics.trackEvent(PayPageEvent(WebViewEvent.WEBVIEW_FAIL))
        emitValue(PaymentResult(type))
    }

    private fun handleSuccessOrder(type: ThankPagePaymentType) {
        scope.launch {
            analytics.trackEvent(PayPageEvent(WebViewEvent.PAY_SUCCESS))
            try {
                // The flag stays set while the tracking fetch suspends.
                updateState { copy(isVisible = true) }

                when (val data = repoOrder.getOrderTracking(orderId)) {
                    is Success -> {
                        updateState { copy(isVisible = false) }
                        // The fetched order goes back to the repository before the paid-online
                        // event is recorded, so the event follows the submit call.
                        data.value
                            .let { it.copy(price = it.price) }
                            .let { repoOrder.submitOrder(it) }
                        analytics.trackEvent(OrderMakeEvent(orderId, OnlinePaymentState.PAID_ONLINE))
                        emitValue(PaymentResult(type))
                    }

                    is Failure -> {
                        // A failed fetch sends no order event but still navigates, so the page
                        // leaves in both outcomes.
                        updateState { copy(isVisible = false) }
                        emitValue(PaymentResult(type))
                    }

                    else -> Unit

                }
            } catch (e: IllegalStateException) {
                // Only IllegalStateException is caught; here the flag is cleared and navigation
                // still emitted after logging.
                logger.log(CustomError("handleSuccessOrder exception: ${e.localizedMessage}"))
                updateState { copy(isVisible = false) }
                emitValue(PaymentResult(type))
            }
        }
    }

    /**
     * Both entry points share one dispatch, so an action behaves the same whichever is called.
     */
    override fun onAction(action: ThankPageAction) = handleAction(action)

    override fun handleAction(action: ThankPageAction) {
        when (action) {
            is ThankPageAction.SuccessOrder -> {
                handleSuccessOrder(action.type)
            }

            is ThankPageAction.Unpaid -> {
                handleUnpaid(action.type)
            }
        }
    }

    /**
     * Adds nothing beyond the base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
