// Stand-in for the pay SDK's entry point (spay.sdk.SPaySdkApp): there is no pay service here, so the SDK is never
// ready and every payment ends unpaid; a payment opens the SDK's sheet (SPaySdkActivity) on its first screen.
package spay.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.payment.PhoneNumberScreen
import app.payment.SPayDataContract
import app.payment.SPayStorage
import app.payment.SdkHolder
import app.payment.SdkSession
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.api.InitializationResult
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.api.SdkReadyCheckResult

class SPaySdkApp private constructor() {

    private var config: SPaySdkInitConfig? = null

    /** The config the merchant app initialized the SDK with; null before it did. */
    val initConfig: SPaySdkInitConfig?
        get() = config

    /** The SDK's component: the running payment's session, while there is one. */
    val sdkComponent: SdkSession?
        get() = SdkHolder.session

    fun initialize(context: Context, config: SPaySdkInitConfig) {
        this.config = config
        config.initializationCallback(InitializationResult.Success)
    }

    fun isReadyForSPaySdk(context: Context, callback: (SdkReadyCheckResult) -> Unit) {
        callback(SdkReadyCheckResult.NotReady)
    }

    /**
     * Opens the SDK's sheet for the order: with no bank app to sign the user in, its first screen asks for the
     * phone number. There is no pay service behind it, so the payment ends unpaid: an error once the number is sent,
     * a cancel when the user leaves.
     */
    fun payWithBankInvoiceId(
        context: Context,
        bankInvoiceId: String?,
        orderId: String?,
        merchantLogin: String?,
        apiKey: String?,
        appPackage: String,
        language: String,
        callback: (PaymentResult) -> Unit,
    ) {
        SdkHolder.dataContract = SPayDataContract(
            MerchantData(bankInvoiceId, orderId, merchantLogin, apiKey, appPackage),
            PayStrategy.PayWithBankInvoiceId,
        )
        SdkHolder.storage = SPayStorage().apply { show(PhoneNumberScreen) }
        SdkHolder.paymentResultCallback = callback
        SdkHolder.session = SdkSession(SPaySdkViewModelFactory, SdkSessionState)
        val intent = Intent(context, SPaySdkActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        @get:JvmName("instance")
        val instance: SPaySdkApp = SPaySdkApp()

        fun getInstance(): SPaySdkApp = instance
    }
}
