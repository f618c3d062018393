/*
 * Phone number entry screen. It takes its view-model factory from the SDK component holder and,
 * while STARTED, collects the merchant's phone number and the payment loading flag. It sets the
 * input type from the pay strategy. On continue it strips formatting characters, submitting an
 * 11-digit number and flagging anything else as invalid.
 */
package app.payment

import android.text.InputType
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import npi.spay.MerchantDataMissingException
import spay.sdk.domain.model.PayStrategy

internal class PhoneNumberFragment : BaseFragment<PhoneNumberViewModel, PhoneNumberBinding>() {

    override fun createBinding(): PhoneNumberBinding {
        return PhoneNumberBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<PhoneNumberViewModel> {
        return PhoneNumberViewModel::class.java
    }

    override fun onStartObserving() {
        // With no component holder the factory is left unchanged.
        SdkHolder.sdkComponentHolder?.let { holder ->
            viewModelFactory = holder.component.viewModelFactory()
        }
    }

    override fun observeState() {
        // Throws MerchantDataMissingException when merchant data is missing.
        val merchantData = viewModel.state.merchantData ?: throw MerchantDataMissingException
        // Holds one value; filterNotNull means a null phone number emits nothing.
        val phoneNumberFlow = MutableStateFlow(merchantData.phoneNumber).filterNotNull()
        // Both collectors use the same lifecycle threshold.
        val state = Lifecycle.State.STARTED

        lifecycleScope.launch { collectPhoneNumber(this@PhoneNumberFragment, state, phoneNumberFlow) }
        val paymentStateFlow = viewModel.paymentStateFlow
        lifecycleScope.launch { collectPaymentState(this@PhoneNumberFragment, state, paymentStateFlow) }
    }

    override fun bindViewState() {
        val isPhoneNumberStrategy = when (viewModel.state.payStrategyFlow.value) {
            PayStrategy.PayWithPhoneNumber -> true
            else -> false
        }

        val phoneNumberView = binding.spaySlpnAcetPhoneNumber
        // PayWithPhoneNumber gets DEFAULT_INPUT_TYPE; every other strategy gets a numeric input
        // type.
        phoneNumberView.setInputType(
            DEFAULT_INPUT_TYPE.takeIf { isPhoneNumberStrategy }
                ?: InputType.TYPE_CLASS_NUMBER
        )

        phoneNumberView.setPayStrategy(viewModel.payStrategy)

        val phoneNumberBinding = binding
        // The binding captured here is the one read when the button is clicked.
        phoneNumberBinding.spaySlpnMbContinue.setOnClickListener { onContinueClick(phoneNumberBinding) }
        phoneNumberBinding.spaySlpnAcbBackward.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) = viewModel.sPaySdkReducer.reduce(NavigateBackEffect)

    private fun onContinueClick(phoneNumberBinding: PhoneNumberBinding) {
        // Only plus, space and hyphen are removed, so "+1 234-567-89-01" becomes "12345678901",
        // length 11, and is submitted; other characters still count toward the length.
        val phoneNumber = phoneNumberBinding.spaySlpnAcetPhoneNumber.text.toString()
            .filterNot { it == '+' || it == ' ' || it == '-' }
        if (phoneNumber.length == 11) {
            submitPhoneNumber(viewModel, phoneNumber)
        } else {
            showInvalidNumber(viewModel)
        }
    }

    companion object {
        const val DEFAULT_INPUT_TYPE = InputType.TYPE_NULL
    }
}
