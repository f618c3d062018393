/*
 * Shows a two-button confirmation bottom sheet for finishing a course. The first button only
 * dismisses the sheet. The second sets an empty "FINISH_COURSE" fragment result and then
 * dismisses. onCreateView inflates the layout, onViewCreated attaches the listeners, and
 * configureBottomSheet runs once the dialog is shown to set the peek height and window insets.
 */
package app.course.edit

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import org.koin.android.ext.android.getKoin
import app.resources2.AppStyles
import app.ui.base.BaseBottomSheetFragment
import app.ui.binding.TwoButtonsBinding
import app.ui.common.BottomSheetWindowBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import logging.Logger
import events.ScreenEvent

class FinishCourseBottomSheet : BaseBottomSheetFragment() {
    companion object Factory {
        fun create(): FinishCourseBottomSheet {
            return FinishCourseBottomSheet()
        }
    }

    /**
     * Resolved from Koin on first access; it logs this screen's event when the view is created.
     */
    private val viewModel: Logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Logger>()
    }

    private var binding: TwoButtonsBinding? = null

    /**
     * Throws if called before onCreateView has set binding.
     */
    private fun getBinding() = binding!!
    private var contentView: View? = null
    private var behavior: BottomSheetBehavior<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppStyles.bottomSheetTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Deferred to show time, when the sheet view exists and has a measured height.
        dialog.setOnShowListener { configureBottomSheet(dialog, it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.log(ScreenEvent("TallaVoFinishCourseBottomSheet"))
        binding = TwoButtonsBinding.inflate(inflater, container, false)


        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached here, after onCreateView has set binding, so getBinding() is
        // non-null.
        getBinding().firstButton.setOnClickListener(::onDismissClicked)
        getBinding().secondButton.setOnClickListener(::onFinishCourseClicked)
    }

    // Sets the peek height to the sheet's full height and binds the window to the behavior.
    private fun configureBottomSheet(dialog: Dialog, di: DialogInterface) {
        val bottomSheet = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        contentView = bottomSheet
        contentView?.let { v ->
            behavior = BottomSheetBehavior.from(v).also {
                it.peekHeight = v.height
            }

            v.parent?.requestLayout()
            dialog.window?.let { w ->
                behavior?.let { behavior ->
                    BottomSheetWindowBinder.attachWindowInsets(behavior, w)
                }
            }
        }

    }

    private fun onDismissClicked(ignoredView: View) {
        dismiss()
    }

    private fun onFinishCourseClicked(ignoredView: View) {
        // The bundle is empty because the listener only needs the signal. The result is set before
        // dismiss() so it is delivered.
        setFragmentResult("FINISH_COURSE", bundleOf())
        dismiss()
    }
}
