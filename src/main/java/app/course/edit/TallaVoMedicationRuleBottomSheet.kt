/*
 * Shows a bottom-sheet dialog with four radio rows for when a medication is taken relative to
 * meals, and preselects the rule passed to newInstance. Tapping a radio or its label checks that
 * row, clears the other three and rebinds the confirm button to that rule's code. Confirm posts
 * the code as an Int under key result in a CHOOSE_RULE_REQUEST fragment result, then dismisses.
 * Creating the view also logs a screen event.
 */
package app.course.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.resources2.AppStyles
import app.ui.base.BaseBottomSheetFragment
import app.ui.binding.RadioGroupBinding
import app.ui.common.BottomSheetWindowBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import course.model.CourseRule
import events.ScreenEvent
import logging.Logger
import org.koin.android.ext.android.inject

internal class TallaVoMedicationRuleBottomSheet : BaseBottomSheetFragment() {


    companion object Companion {
        /**
         * A null rule is stored as null, and takeRule then falls back to ANY_TIME.
         */
        fun newInstance(takeRule: CourseRule?): TallaVoMedicationRuleBottomSheet {
            return TallaVoMedicationRuleBottomSheet().apply {
                arguments = bundleOf("TAKE_RULE" to takeRule)
            }
        }
    }

    private val analytics by inject<Logger>()

    // Falls back to ANY_TIME when the argument is missing or of another type
    private val takeRule: CourseRule by lazy {
        // The rule is read once, on first access in onViewCreated, and kept for this fragment
        // instance.
        val value = arguments?.get("TAKE_RULE")
        requireNotNull(if (value is CourseRule) value else CourseRule.ANY_TIME) { "Value for key TAKE_RULE doesn't exist" }
    }

    private var binding: RadioGroupBinding? = null
    private val requireBinding get() = binding!!
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppStyles.BottomSheetDialogThemeCustom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Once the dialog is shown and the sheet has its laid-out height, the peek height is set
        // to that height so the whole sheet opens at once. The behavior and window are then passed
        // to BottomSheetWindowBinder.
        dialog.setOnShowListener {
            rootView = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            rootView?.let { root ->
                behavior = BottomSheetBehavior.from(root).also {
                    it.peekHeight = root.height
                    root.parent?.requestLayout()
                }
                dialog.window?.let { window -> behavior?.let { BottomSheetWindowBinder.attachWindowInsets(it, window) } }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs on every view creation, so a recreated view logs again.
        analytics.log(ScreenEvent("TallavoMedicationRuleBottomSheet"))
        binding = RadioGroupBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Preselection only checks a radio and binds no confirm listener; only the tap handlers
        // below bind one.
        when (takeRule) {
            CourseRule.BEFORE_EATING -> requireBinding.radioRuleBefore.isChecked = true
            CourseRule.WHILE_EATING -> requireBinding.radioRuleDuring.isChecked = true
            CourseRule.AFTER_EATING -> requireBinding.radioRuleAfter.isChecked = true
            CourseRule.ANY_TIME -> requireBinding.radioRuleNoMatter.isChecked = true
        }

        requireBinding.image.setOnClickListener { dismiss() }
        // Each tap handler clears the other three rows, checks this one and then rebinds confirm.
        // This keeps exactly one row checked and lets the last tap decide the result.
        requireBinding.radioRuleNoMatter.setOnClickListener {
            uncheckOthers(requireBinding.radioRuleNoMatter)
            requireBinding.radioRuleNoMatter.isChecked = true
            setupConfirmButton(CourseRule.ANY_TIME.code())
        }

        requireBinding.radioRuleBefore.setOnClickListener {
            uncheckOthers(requireBinding.radioRuleBefore)
            requireBinding.radioRuleBefore.isChecked = true
            setupConfirmButton(CourseRule.BEFORE_EATING.code())
        }

        requireBinding.radioRuleAfter.setOnClickListener {
            uncheckOthers(requireBinding.radioRuleAfter)
            requireBinding.radioRuleAfter.isChecked = true
            setupConfirmButton(CourseRule.AFTER_EATING.code())
        }

        requireBinding.radioRuleDuring.setOnClickListener {
            uncheckOthers(requireBinding.radioRuleDuring)
            requireBinding.radioRuleDuring.isChecked = true
            setupConfirmButton(CourseRule.WHILE_EATING.code())
        }

        // Each label maps to a row: label4 to any time, label2 to before, label1 to after and
        // label3 to during eating.
        requireBinding.label4.setOnClickListener {
            uncheckOthers(requireBinding.radioRuleNoMatter)
            requireBinding.radioRuleNoMatter.isChecked = true
            setupConfirmButton(CourseRule.ANY_TIME.code())
        }

        requireBinding.label2.setOnClickListener {
            uncheckOthers(requireBinding.radioRuleBefore)
            requireBinding.radioRuleBefore.isChecked = true
            setupConfirmButton(CourseRule.BEFORE_EATING.code())
        }

        requireBinding.label1.setOnClickListener {
            uncheckOthers(requireBinding.radioRuleAfter)
            requireBinding.radioRuleAfter.isChecked = true
            setupConfirmButton(CourseRule.AFTER_EATING.code())
        }

        requireBinding.label3.setOnClickListener {
            uncheckOthers(requireBinding.radioRuleDuring)
            requireBinding.radioRuleDuring.isChecked = true
            setupConfirmButton(CourseRule.WHILE_EATING.code())
        }
    }

    /**
     * Buttons are compared by view reference, so every button except the given one is unchecked.
     * The caller's isChecked = true then leaves one row checked.
     */
    private fun uncheckOthers(selectedRadioButton: RadioButton) {
        if (requireBinding.radioRuleNoMatter != selectedRadioButton) requireBinding.radioRuleNoMatter.isChecked = false
        if (requireBinding.radioRuleBefore != selectedRadioButton) requireBinding.radioRuleBefore.isChecked = false
        if (requireBinding.radioRuleAfter != selectedRadioButton) requireBinding.radioRuleAfter.isChecked = false
        if (requireBinding.radioRuleDuring != selectedRadioButton) requireBinding.radioRuleDuring.isChecked = false
    }

    /**
     * Each call replaces the earlier listener, so tapping label1 and then label3 makes confirm
     * send WHILE_EATING.code().
     */
    private fun setupConfirmButton(result: Int) {
        requireBinding.button.setOnClickListener {
            setFragmentResult(requestKey = "CHOOSE_RULE_REQUEST", bundleOf("result" to result))
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        // After this, requireBinding throws if any handler still runs.
        binding = null
    }

}
