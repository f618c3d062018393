package checkoutui

import android.content.Context
import app.checkout.state.LoadingState
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView

/** Shows or hides [view]'s progress under the state's key. */
fun applyLoadingState(state: LoadingState, view: ProgressBarWithBlockingView) {
    if (state.show) view.showBlockingProgress(state.key) else view.hideBlockingProgress(state.key)
}

/** The message a failed order shows: the error's own text, else the generic one. */
fun checkoutErrorMessage(error: Exception, context: Context): String =
    error.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.checkout_order_error_generic)

/** The message a failed payment shows: the error's own text, else the generic one. */
fun paymentErrorMessage(error: Exception, context: Context): String =
    error.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.checkout_payment_error_generic)
