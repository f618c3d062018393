// Stand-ins for the pay SDK's phone-number screen pieces (the pay SDK's internals are not fetched): its view model,
// the binding of spay_layout_phone_number with the SDK's phone field, and the collectors and actions the screen runs.
// The number entered goes to the SDK's reducer; the SDK's session answers it.
package app.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.R
import spay.sdk.domain.model.PayStrategy

/** The phone-number screen's state: waiting for a number, the number refused, or the number sent. */
enum class PhoneNumberState { INPUT, INVALID_NUMBER, SENT }

/** The number the user entered, eleven digits, sent for the bank's sign-in. */
data class SubmitPhoneNumber(val phoneNumber: String) : SdkAction()

internal class PhoneNumberViewModel(
    sPayDataContract: SPayDataContract,
    val sPaySdkReducer: SPaySdkReducer,
) : BaseViewModel(MetricFacade(), sPayDataContract, sPaySdkReducer) {

    val payStrategy: PayStrategy?
        get() = state.payStrategy()

    val paymentStateFlow = MutableStateFlow(PhoneNumberState.INPUT)
}

internal fun submitPhoneNumber(viewModel: PhoneNumberViewModel, phoneNumber: String) {
    viewModel.paymentStateFlow.value = PhoneNumberState.SENT
    viewModel.sPaySdkReducer.dispatch(SubmitPhoneNumber(phoneNumber))
}

internal fun showInvalidNumber(viewModel: PhoneNumberViewModel) {
    viewModel.paymentStateFlow.value = PhoneNumberState.INVALID_NUMBER
}

/** Puts the merchant's phone number into the field while the screen is at least [state]. */
internal suspend fun collectPhoneNumber(fragment: PhoneNumberFragment, state: Lifecycle.State, phoneNumberFlow: Flow<String>) {
    fragment.repeatOnLifecycle(state) {
        phoneNumberFlow.collect { fragment.binding.spaySlpnAcetPhoneNumber.setText(it) }
    }
}

/** Shows the screen's state: the refused number's error, and the continue button off once the number is sent. */
internal suspend fun collectPaymentState(fragment: PhoneNumberFragment, state: Lifecycle.State, paymentStateFlow: Flow<PhoneNumberState>) {
    fragment.repeatOnLifecycle(state) {
        paymentStateFlow.collect {
            val binding = fragment.binding
            binding.spaySlpnAcetPhoneNumber.error =
                if (it == PhoneNumberState.INVALID_NUMBER) fragment.getString(R.string.spay_phone_number_invalid) else null
            binding.spaySlpnMbContinue.isEnabled = it != PhoneNumberState.SENT
        }
    }
}

/** The SDK's phone field: with the merchant's number (the phone-number strategy) it can't be edited. */
class PhoneNumberInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    fun setPayStrategy(strategy: PayStrategy?) {
        isFocusable = strategy != PayStrategy.PayWithPhoneNumber
    }
}

/** Views of spay_layout_phone_number. */
internal class PhoneNumberBinding(
    private val rootView: View,
    val spaySlpnAcetPhoneNumber: PhoneNumberInputView,
    val spaySlpnMbContinue: Button,
    val spaySlpnAcbBackward: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): PhoneNumberBinding {
            val view = inflater.inflate(R.layout.spay_layout_phone_number, null, false)
            return PhoneNumberBinding(
                view,
                view.findViewById(R.id.spay_slpn_acet_phone_number),
                view.findViewById(R.id.spay_slpn_mb_continue),
                view.findViewById(R.id.spay_slpn_acb_backward),
            )
        }
    }
}
