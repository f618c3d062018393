/*
 * Shows an error bottom sheet for an error code and optional message, and reports the user's
 * choice back through a fragment result. newInstance packs the code and message into arguments,
 * which are read lazily when the view is created. bindError then picks the texts and button
 * behaviour from the matching WarningCode and stores a default result right away. Each dismissal,
 * whether by the button, the close image or otherwise, ends in onDestroyView, which sends whatever
 * result is stored at that moment.
 */
package app.course.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.resources2.AppStyles
import app.resources2.StringRes
import app.ui.binding.ImageButtonBinding
import app.ui.common.BottomSheetWindowBinder
import app.ui.applyNavigationBarPadding
import app.resources2.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.Logger
import org.koin.android.ext.android.inject
import events.ScreenEvent

class TallaVoFailureBottomSheet : BottomSheetDialogFragment() {

    companion object {

        private const val ERROR_CODE_KEY = "error_code"
        private const val ERROR_MESSAGE_KEY = "error_messagee"

        /**
         * A null executeCode is stored as null and later read back as 0, so newInstance(null,
         * null) shows the WarningCode for 0 with its own message text.
         */
        fun newInstance(executeCode: Int?, messageId: String?): TallaVoFailureBottomSheet {
            return TallaVoFailureBottomSheet().apply {
                arguments = bundleOf(
                    ERROR_CODE_KEY to executeCode,
                    ERROR_MESSAGE_KEY to messageId,
                )
            }
        }
    }

    /* ==== FIELDS/PROPERTIES ================================================================ */

    private val analytics: Logger by inject()
    private var binding: ImageButtonBinding? = null
    private val viewBinding: ImageButtonBinding get() = binding!!
    private var behavior: BottomSheetBehavior<View>? = null
    private var bottomSheet: View? = null

    /**
     * Falls back to 0 when the arguments are absent or the value is not an Int, so bindError
     * always receives a concrete code.
     */
    private val errorCode: Int? by lazy { arguments?.get(ERROR_CODE_KEY) as? Int ?: 0 }
    private val errorMessage: String? by lazy { arguments?.get(ERROR_MESSAGE_KEY) as? String }

    // Delivered to the caller as the "FAILURE_DIALOG" fragment result when the view is destroyed
    private var result: Bundle = bundleOf()

    /* ==== LIFECYCLE ======================================================================== */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, AppStyles.bottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        analytics.log(ScreenEvent("TallaVoFailureBottomSheet"))
        binding = ImageButtonBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyNavigationBarPadding(view)
        bindError(errorCode ?: 0)

        viewBinding.image.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Called before super so the result is sent on every dismissal, including the close image,
        // carrying whatever bindError or dismissWithResult last stored; a view destroyed only for
        // a configuration change sends none.
        if (activity?.isChangingConfigurations != true) {
            setFragmentResult("FAILURE_DIALOG", result)
        }
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Runs once the dialog is shown and the sheet view is laid out. Setting peekHeight to
            // the sheet's measured height makes the collapsed state show the whole sheet, and
            // requestLayout on the parent applies the new peek height.
            setOnShowListener {
                bottomSheet = findViewById<View>(ViewIds.bottomSheet)
                bottomSheet?.let {
                    behavior = BottomSheetBehavior.from(it)
                    behavior?.peekHeight = it.height
                    it.parent?.requestLayout()
                    window?.let { window ->
                        behavior?.let { behavior -> BottomSheetWindowBinder.attachWindowInsets(behavior, window) }
                    }
                }
            }
        }
    }

    private fun bindError(code: Int) {
        // The title uses the passed message when present; otherwise it uses the warning's own
        // text, which then matches the subtitle.
        val message = errorMessage ?: getString(WarningCode.fromCode(code).messageRes)
        val warning = WarningCode.fromCode(code)
        viewBinding.subtitle.setText(warning.messageRes)
        viewBinding.title.text = message

        // Only the 407 warning stores a warning result up front and offers a button that dismisses
        // with openOffer and isWarning set. Any other code stores an all-false result, and its
        // button just closes.
        when (warning) {
            WarningCode.EDIT_COURSE_WARNING_407 -> {
                setResult(isWarning = true)

                viewBinding.button.text = getString(StringRes.warningButton)
                viewBinding.button.setOnClickListener {
                    dismissWithResult(openOffer = true, isWarning = true)
                }
            }
            else -> {
                setResult()

                viewBinding.button.text = getString(StringRes.closeButton)
                viewBinding.button.setOnClickListener { dismiss() }
            }
        }
    }

    /**
     * Replaces the whole result bundle, so flags from an earlier call never carry over.
     */
    private fun setResult(retry: Boolean = false, openOffer: Boolean = false, isWarning: Boolean = false) {
        result = bundleOf(
            "retry_result" to retry,
            "open_offer_result" to openOffer,
            "open_warning_result" to isWarning,
        )
    }

    private fun dismissWithResult(retry: Boolean = false, openOffer: Boolean = false, isWarning: Boolean = false) {
        setResult(retry, openOffer, isWarning)
        dismiss()
    }

}
