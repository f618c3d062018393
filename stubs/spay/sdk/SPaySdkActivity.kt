// Stand-in for the pay SDK's sheet activity and DI component (the pay SDK is not fetched): it hosts the screen the
// payment's storage shows, builds the screens' view models, and answers the merchant app's callback. There is no pay
// service behind it: a phone number sent for sign-in ends the payment with an error, leaving it with a cancel.
package spay.sdk

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.BnplOrderFragment
import app.payment.BnplViewModel
import app.payment.FeaturesHandler
import app.payment.GetAgreementLinksTitlesUseCase
import app.payment.MetricFacade
import app.payment.NavigateBackEffect
import app.payment.NoCardFragment
import app.payment.NoCardViewModel
import app.payment.OrderScreen
import app.payment.PaymentState
import app.payment.PhoneNumberFragment
import app.payment.PhoneNumberScreen
import app.payment.PhoneNumberViewModel
import app.payment.SdkHolder
import app.payment.SdkScreen
import app.payment.SubmitPhoneNumber
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult

/** The payment state of a session the stand-in opens: it carries nothing beyond the data contract. */
object SdkSessionState : PaymentState()

/** Builds the pay screens' view models from the running payment's contract, storage and reducer. */
object SPaySdkViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        PhoneNumberViewModel::class.java -> PhoneNumberViewModel(SdkHolder.dataContract, SdkHolder.reducer)
        NoCardViewModel::class.java -> NoCardViewModel()
        BnplViewModel::class.java -> BnplViewModel(
            MetricFacade(), SdkHolder.dataContract, SdkHolder.storage, SdkHolder.reducer,
            FeaturesHandler(), GetAgreementLinksTitlesUseCase(),
        )
        else -> modelClass.getDeclaredConstructor().newInstance()
    } as T
}

class SPaySdkActivity : FragmentActivity() {

    private val containerId = View.generateViewId()

    private val actionHandler: (Any) -> Unit = { onAction(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = containerId })
        SdkHolder.reducer.onAction = actionHandler
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(containerId, screenFragment(SdkHolder.storage.getCurrentState().screen))
                .commit()
        }
    }

    private fun screenFragment(screen: SdkScreen?): Fragment = when (screen) {
        PhoneNumberScreen -> PhoneNumberFragment()
        OrderScreen -> BnplOrderFragment()
        else -> NoCardFragment()
    }

    private fun onAction(action: Any) {
        when (action) {
            NavigateBackEffect -> answer(PaymentResult.Cancel(null, SdkHolder.dataContract.resultMessageFlow.value))
            // Signing in by phone needs the pay service, which is not here.
            is SubmitPhoneNumber -> answer(PaymentResult.Error(MerchantError("The pay service is not available")))
        }
    }

    /** Hands the payment's result to the merchant app once and closes the sheet. */
    private fun answer(result: PaymentResult) {
        val callback = SdkHolder.paymentResultCallback ?: return
        SdkHolder.paymentResultCallback = null
        SdkHolder.session = null
        callback(result)
        finish()
    }

    override fun onDestroy() {
        // Leaving the sheet (back, or closed) before an answer cancels the payment.
        if (isFinishing) answer(PaymentResult.Cancel(null, SdkHolder.dataContract.resultMessageFlow.value))
        if (SdkHolder.reducer.onAction === actionHandler) SdkHolder.reducer.onAction = null
        super.onDestroy()
    }
}
