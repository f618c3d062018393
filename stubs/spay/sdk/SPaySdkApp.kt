// Stand-in for the pay SDK's entry point (spay.sdk.SPaySdkApp): there is no pay service here, so the SDK is never ready and every payment ends unpaid.
package spay.sdk

import android.content.Context
import spay.sdk.api.InitializationResult
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.api.SdkReadyCheckResult

class SPaySdkApp private constructor() {

    private var config: SPaySdkInitConfig? = null

    fun initialize(context: Context, config: SPaySdkInitConfig) {
        this.config = config
        config.initializationCallback(InitializationResult.Success)
    }

    fun isReadyForSPaySdk(context: Context, callback: (SdkReadyCheckResult) -> Unit) {
        callback(SdkReadyCheckResult.NotReady)
    }

    fun payWithBankInvoiceId(
        context: Context,
        bankInvoiceId: String?,
        orderId: String?,
        merchantLogin: String?,
        redirectUri: String?,
        appPackage: String,
        language: String,
        callback: (PaymentResult) -> Unit,
    ) {
        callback(PaymentResult.Error(MerchantError("The pay service is not available")))
    }

    companion object {
        @get:JvmName("instance")
        val instance: SPaySdkApp = SPaySdkApp()

        fun getInstance(): SPaySdkApp = instance
    }
}
