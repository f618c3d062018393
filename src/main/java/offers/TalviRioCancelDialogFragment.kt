/*
 * Shows a bottom sheet that asks the user to confirm a cancellation and returns the answer as a
 * Boolean fragment result. The base fragment's setup runs first, and then the three buttons are
 * wired. Every click ends in sendResult, which posts the result and then closes the sheet.
 */
package offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.binding.FragmentTalviRioCancelBinding
import offers.subscription2.TalviRioBottomSheetFragment

internal class TalviRioCancelDialogFragment :
    TalviRioBottomSheetFragment<FragmentTalviRioCancelBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTalviRioCancelBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The negative and dismiss buttons both report false, so a listener cannot tell them
        // apart; only confirm reports true.
        binding.negativeButton.setOnClickListener(::onNegativeClick)
        binding.dismissButton.setOnClickListener(::onDismissClick)
        binding.confirmButton.setOnClickListener(::onConfirmClick)
    }

    private fun onNegativeClick(v: View) {
        sendResult(result = false)
    }

    private fun onDismissClick(v: View) {
        sendResult(result = false)
    }

    private fun onConfirmClick(v: View) {
        sendResult(result = true)
    }

    // Reports the user's choice to the listener registered for RequestKey and closes the dialog
    private fun sendResult(result: Boolean) {
        // The fragment manager keeps this result until a listener for RequestKey is registered,
        // and only the latest result is kept.
        setFragmentResult(
            requestKey = RequestKey,
            result = bundleOf(
                ResultKey to result,
            ),
        )
        dismiss()
    }

    companion object {

        /**
         * A caller registers its listener under RequestKey and reads the Boolean stored under
         * ResultKey.
         */
        const val RequestKey: String = "offers_subscription_cancel_dialog_fragment request"
        const val ResultKey: String = "offers_subscription_cancel_dialog_fragment result"

        const val FragmentTag = "offers_subscription_cancel_dialog_fragment"
    }
}
