/*
 * Hands an in-progress order to the payment SDK on the main thread and sends the SDK's result to
 * that order's callbacks. launch passes the order's invoice id, order id, merchant login and key,
 * the application id and a fixed "ru" locale. The result lambda goes through handleResult.
 * isAvailable returns a flag that only setInProgress changes.
 */
package app.payment2

import android.content.Context
import app.support.LogSink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.order.PaymentState
import spay.sdk.SPaySdkApp
import spay.sdk.api.PaymentResult

internal object PaymentLauncher : CartErrorHandler {

    private var inProgress = false

    override suspend fun launch(context: Context, state: PaymentState.InProgress) {
        // The SDK call is always made on the main dispatcher, whatever context the caller suspends
        // from.
        withContext(Dispatchers.Main) {
            SPaySdkApp.getInstance().payWithBankInvoiceId(
                context,
                state.orderData.bankInvoiceId,
                state.orderData.orderId,
                state.orderData.merchantLogin,
                state.orderData.apiKey,
                LogSink.getApplicationId(),
                "ru",
            ) { result -> handleResult(state, result) }
        }
    }

    private fun handleResult(state: PaymentState.InProgress, result: PaymentResult) {
        when (result) {
            is PaymentResult.Success -> state.callbacks.onSuccess()
            is PaymentResult.Error -> state.callbacks.onError(result.merchantError?.description)
            is PaymentResult.Processing -> Unit
            is PaymentResult.Cancel -> state.callbacks.onCancel()
        }
    }

    override fun isAvailable(): Boolean = inProgress

    fun setInProgress(value: Boolean) {
        inProgress = value
    }
}
