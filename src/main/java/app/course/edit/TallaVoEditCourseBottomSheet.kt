/*
 * Shows a bottom-sheet dialog with one scroll picker for choosing either an interval or a format,
 * depending on the type passed to newInstance. onViewCreated reads the arguments, fills the picker
 * and binds the select button to an index, and each scroll rebinds it. Tapping select turns that
 * index into a view state, posts it under CHOOSE_DATA_REQUEST and dismisses the sheet. The binding
 * is usable only between onCreateView and onDestroyView.
 */
package app.course.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.resources2.AppStyles
import app.resources2.StringRes
import app.ui.base.BaseBottomSheetFragment
import app.ui.binding.QuantityPickerBinding
import app.ui.common.BottomSheetWindowBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.tallavo.presentation.screens.course.viewstate.TallaVoCourseType
import ru.sylalio.lanmenix.tallavo.presentation.screens.course.viewstate.TallaVoEditCourseViewState

internal class TallaVoEditCourseBottomSheet : BaseBottomSheetFragment() {

    companion object {
        /**
         * Both values are stored in the arguments bundle and read back in onViewCreated under the
         * same two keys.
         */
        fun newInstance(type: TallaVoCourseType, formatList: ArrayList<String>): TallaVoEditCourseBottomSheet {
            return TallaVoEditCourseBottomSheet().apply {
                arguments = bundleOf("TAKE_DATA" to type, "LIST_FORMAT" to formatList)
            }
        }
    }

    private val viewModel: CourseEditViewModel by viewModel()

    private var binding: QuantityPickerBinding? = null
    private val requireBinding get() = binding!!

    private var courseType: TallaVoCourseType? = null
    private var listFormat: ArrayList<String>? = null

    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null

    private var displayedValues = arrayOf<String>()
    /**
     * This is an instance field and onDestroyView does not reset it, so only the first
     * onViewCreated of this fragment instance binds index 0.
     */
    private var initialSelectionPending = true

    private fun selectFormat(format: String) {
        val result = TallaVoEditCourseViewState.FormatSelected(format)
        publishResult(result)
    }

    private fun selectInterval(interval: Int) {
        val result = TallaVoEditCourseViewState.IntervalSelected(interval)
        publishResult(result)
    }

    /**
     * Each call replaces the button's listener, so only the latest index is confirmed. For
     * INTERVAL_PICKER the raw index is sent, so position 2 sends IntervalSelected(2). For
     * FORMAT_PICKER the label at that index is sent. A null type makes the tap do nothing.
     */
    private fun setupSelectButton(value: Int) {
        requireBinding.actionButton.setOnClickListener {
            when (courseType) {
                TallaVoCourseType.INTERVAL_PICKER -> selectInterval(value)
                TallaVoCourseType.FORMAT_PICKER -> selectFormat(displayedValues[value])
                else -> {}
            }
        }
    }

    /**
     * The same string is both the request key and the bundle key, so the receiver must read the
     * result under CHOOSE_DATA_REQUEST.
     */
    private fun publishResult(result: TallaVoEditCourseViewState) {
        val requestKey = "CHOOSE_DATA_REQUEST"
        setFragmentResult(requestKey = requestKey, bundleOf(requestKey to result))
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppStyles.BottomSheetDialogThemeCustom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            rootView = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            rootView?.let { root ->
                behavior = BottomSheetBehavior.from(root).also {
                    // This runs from the show listener, once the sheet has been laid out and has a
                    // height. A peek height equal to the full height opens the whole sheet at
                    // once, and requestLayout makes the parent apply it.
                    it.peekHeight = root.height
                    root.parent?.requestLayout()
                }
                dialog.window?.let { window -> behavior?.let { BottomSheetWindowBinder.attachWindowInsets(it, window) } }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = QuantityPickerBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val picker = requireBinding.quantityPicker
        // A missing type leaves courseType null, so neither branch runs and displayedValues stays
        // empty.
        courseType = arguments?.getParcelable("TAKE_DATA")
        listFormat = arguments?.getStringArrayList("LIST_FORMAT")
        courseType?.run {
            when (this) {
                TallaVoCourseType.INTERVAL_PICKER -> {
                    displayedValues = viewModel.buildDurationOptions()
                    requireBinding.unitText.setText(getString(StringRes.intervalPickerTitle))
                    requireBinding.valueText.isVisible = true
                }
                TallaVoCourseType.FORMAT_PICKER -> {
                    // The list passed to newInstance takes priority, and the view model's unit
                    // names are used only when no list was given.
                    displayedValues = listFormat?.toTypedArray() ?: viewModel.unitNames.toTypedArray()
                    requireBinding.unitText.setText(getString(StringRes.formatPickerTitle))
                    requireBinding.valueText.isGone = true
                }
            }
        }
        picker.also {
            // The old labels are cleared before the range changes, so NumberPicker never measures
            // a previous array against the new bounds. The new labels are set after min and max,
            // so three labels give a range of 0..2.
            it.displayedValues = null
            it.minValue = 0
            it.maxValue = displayedValues.size - 1
            it.wrapSelectorWheel = false
            it.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            it.displayedValues = displayedValues

            // Until the picker is scrolled, the select button confirms the first entry
            if (initialSelectionPending) {
                initialSelectionPending = false
                setupSelectButton(0)
            }

            // picker.value holds the new index, so every scroll rebinds the select button to it.
            it.setOnValueChangedListener { picker, oldVal, newVal ->
                setupSelectButton(picker.value)
                requireBinding.icon.setOnClickListener {
                    dismiss()
                }
            }
        }

        requireBinding.icon.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        // Clearing the binding releases the destroyed views, and requireBinding throws from this
        // point on.
        binding = null
    }

}
