package app.payment

import android.media.MediaPlayer
import spay.sdk.R

internal class PayBonusesErrorFragment : BaseFragment<PayBonusesViewModel, PayBonusesErrorBinding>() {

    override fun getViewModelClass(): Class<PayBonusesViewModel> {
        return PayBonusesViewModel::class.java
    }

    override fun createBinding(): PayBonusesErrorBinding {
        return PayBonusesErrorBinding.inflate(layoutInflater)
    }

    override fun restoreSharedState() {
        // Shared state is left unchanged when no config has been set.
        SdkHolder.config?.let {
            sharedState = it.dependencies.sharedState()
        }
    }

    override fun setupListeners() {
        binding.spaySlpbeMbTryAgainButton.setOnClickListener {
            viewModel.handleEvent(RetryEvent.INSTANCE)
        }

        binding.spaySlpbeMbToPaymentMethodsButton.setOnClickListener {
            viewModel.handleEvent(BackEvent2.INSTANCE)
        }

        // A new player is created on every listener setup and released when playback completes; a null return
        // from create would throw on start.
        val mediaPlayer = MediaPlayer.create(requireContext(), R.raw.spay_failure_payment_sound)
        mediaPlayer.setOnCompletionListener { it.release() }
        mediaPlayer.start()
    }
}
