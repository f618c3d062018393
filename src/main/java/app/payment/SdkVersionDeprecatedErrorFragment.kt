/*
 * Fragment for the deprecated SDK version error. It inflates its binding, names its view model
 * class, restores state from the shell config, and uses a debounced button to go back to payment
 * methods.
 */
package app.payment

import android.os.SystemClock

internal class SdkVersionDeprecatedErrorFragment :
    BaseViewModelFragment<SdkVersionDeprecatedViewModel, SdkVersionDeprecatedErrorBinding>() {

    override fun createBinding(): SdkVersionDeprecatedErrorBinding {
        return SdkVersionDeprecatedErrorBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SdkVersionDeprecatedViewModel> {
        return SdkVersionDeprecatedViewModel::class.java
    }

    override fun restoreState() {
        // When SdkHolder.shellConfig is null, state keeps its current value.
        SdkHolder.shellConfig?.let { state = it.config.state() }
    }

    override fun setupClickListeners() {
        // Защита от повторных нажатий
        var lastClickTime = 0L
        binding.spaySlsvdeCvToPaymentMethods.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime < 400L) return@setOnClickListener
            lastClickTime = SystemClock.elapsedRealtime()
            // Goes back through the activity's dispatcher; nothing happens if the fragment has no
            // activity.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
