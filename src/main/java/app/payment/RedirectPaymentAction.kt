package app.payment

import android.net.Uri
import spay.sdk.RedirectActivity

class RedirectPaymentAction(
    private val url: Uri,
    private val callback: PaymentCallback,
    private val activity: RedirectActivity,
) : () -> Unit {

    override fun invoke() {
        // Only payment deep links are forwarded to the view model
        val urlString = url.toString()
        // The scheme and host check ignores case, and any other link is dropped without effect.
        if (urlString.startsWith("spaysdk://payment", ignoreCase = true)) {
            activity.viewModel.handlePaymentUri(url)
        }
    }
}
