// Stand-in for the pay SDK's redirect screen (spay.sdk, the pay SDK is not fetched): the bank app returns to the
// merchant app through it with the payment's link, which its view model hands to the running SDK session.
package spay.sdk

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.payment.SdkHolder

open class RedirectActivity : AppCompatActivity() {
    val viewModel = RedirectViewModel()
}

class RedirectViewModel {
    /** The link the bank app returned with; the running session's reducer gets it. */
    fun handlePaymentUri(uri: Uri) {
        SdkHolder.reducer.dispatch(uri)
    }
}
