/*
 * An alert dialog with fixed loyalty-failure texts that reports the user's choice to its parent
 * through the Fragment Result API. The positive button sends true and the negative button sends
 * false under KEY_IS_AGREE, and then the dialog dismisses.
 */
package checkout.finish.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.format.BaseDialogFragment
import ru.sylalio.lanmenix.R
import app.resources2.StringRes

class NorvoVoFailDialog : BaseDialogFragment(R.layout.dialog_alert) {
  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Touches outside the dialog no longer cancel it. Cancelling by back press is not affected by
    // this line, and it would close the dialog without posting any result.
    dialog?.setCanceledOnTouchOutside(false)
    setTitle(StringRes.loyalty_fail_title)
    setMessage(StringRes.loyalty_fail_message)
    setPositiveButtonTitle(StringRes.loyalty_fail_agree)
    setNegativeButtonTitle(StringRes.loyalty_fail_decline)
    setPositiveAction {
      setFragmentResult(
        RESULT_KEY,
        bundleOf(KEY_IS_AGREE to true)
      )
      dialog?.dismiss()
    }
    setNegativeAction {
      setFragmentResult(
        RESULT_KEY,
        bundleOf(KEY_IS_AGREE to false)
      )
      dialog?.dismiss()
    }
  }

  companion object {
    /**
     * Listeners must register for RESULT_KEY and read the Boolean stored under KEY_IS_AGREE.
     */
    const val RESULT_KEY: String = "result_sber_loyalty_fail_dialog"
    const val KEY_IS_AGREE: String = "key_sber_loyalty_fail_is_agree"

    fun create(): NorvoVoFailDialog {
      return NorvoVoFailDialog()
    }
  }
}
