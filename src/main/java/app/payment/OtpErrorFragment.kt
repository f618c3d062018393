/*
 * Shows the OTP error screen. It takes the view-model factory from the current SDK session and
 * inflates its binding. Its button sends NavigateToPaymentMethods through the view model's
 * reducer.
 */
package app.payment

import npi.spay.MissingBindingError

internal class OtpErrorFragment : BaseFragment<OtpErrorViewModel, OtpErrorBinding>() {

    override fun getViewModelClass(): Class<OtpErrorViewModel> = OtpErrorViewModel::class.java

    override fun createBinding(): OtpErrorBinding =
        OtpErrorBinding.inflate(layoutInflater)

    override fun loadState() {
        // With no session, the factory stays unset.
        SdkHolder.session?.let { viewModelFactory = it.component.provideViewModelFactory() }
    }

    override fun initViews() { bindClickListeners() }

    override fun bindClickListeners() {
        // Throws MissingBindingError when no binding exists.
        val binding = viewBinding ?: throw MissingBindingError.instance
        binding.button.setOnClickListener { viewModel.reducer.dispatch(NavigateToPaymentMethods) }
    }
}
