// Stand-in for the pay SDK's suspending initializer (spay.sdk, the pay SDK is not fetched): it initializes the
// stand-in SDK with the merchant's config and reports no error.
package spay.sdk

import android.content.Context
import spay.sdk.api.SPaySdkInitConfig

/** What the merchant app initializes the SDK with. */
typealias SdkInitParams = SPaySdkInitConfig

/** Initializes the SDK; [callback] gets the error's message, null when it succeeded. */
suspend fun Context.runSdkInit(callback: (String?) -> Unit, params: SdkInitParams) {
    SPaySdkApp.getInstance().initialize(this, params)
    callback(null)
}
