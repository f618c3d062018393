/*
 * Shows a bottom sheet where the user picks either a date or a time, driven entirely by fragment
 * arguments. newInstance writes the mode flag and any preset values into the arguments.
 * onCreateView reads them back, shows one picker, hides the other and seeds the visible one.
 * Confirm publishes the picked value as a "choose_date_or_time" fragment result, under
 * "date_chosen" or "time_chosen", and then dismisses the sheet. When the dialog is shown,
 * configureBottomSheet sets the peek height and window insets. The binding exists only between
 * onCreateView and onDestroyView.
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
import app.resources2.StringRes
import app.ui.base.BaseBottomSheetFragment
import app.ui.binding.DateTimePickerBinding
import app.ui.common.BottomSheetWindowBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import logging.Logger
import events.ScreenEvent
import java.time.LocalDate
import java.time.LocalTime

class DateOrTimePickerBottomSheet : BaseBottomSheetFragment() {
    companion object Factory {
        fun newInstance(
            dateOrTime: Boolean,
            predefinedDate: LocalDate?,
            predefinedTime: LocalTime?
        ): DateOrTimePickerBottomSheet {
            return DateOrTimePickerBottomSheet().apply {
                // "predefined_date" is stored only when it is non-null, so the date picker falls
                // back to today. A null time is replaced with 10:00, so "predefined_time" is
                // always present in instances made by this factory.
                arguments = bundleOf(
                    "isDateMode" to dateOrTime
                ).apply {
                    predefinedDate?.let { putSerializable("predefined_date", it) }
                    predefinedTime?.let {
                        putSerializable("predefined_time", it)
                    } ?: run { putSerializable("predefined_time", LocalTime.of(10, 0)) }
                }
            }
        }
    }

    /**
     * Resolved from Koin on first access in onCreateView; despite its name, it is only used to log
     * the screen event.
     */
    private val viewModel: Logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Logger>()
    }

    // Falls back to false when the argument is missing or not a Boolean.
    private val dateModeFlag: Boolean by lazy {
        val value: Boolean? = arguments?.get("isDateMode") as? Boolean ?: false
        value ?: throw IllegalArgumentException("Value for key isDateMode doesn't exist")
    }
    private val isDateMode get() = dateModeFlag

    private var binding: DateTimePickerBinding? = null

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private fun getBinding() = binding!!
    private var contentView: View? = null
    private var behavior: BottomSheetBehavior<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before onCreateDialog builds the dialog that uses
        // this theme.
        setStyle(STYLE_NORMAL, AppStyles.bottomSheetTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Configuration waits until the dialog is shown, because the sheet view and its measured
        // height do not exist before then.
        dialog.setOnShowListener { configureBottomSheet(dialog, it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.log(ScreenEvent("TallaVoDateOrTimePickerBottomSheet"))
        binding = DateTimePickerBinding.inflate(inflater, container, false).also {
            it.image.setOnClickListener(::onDismissClicked)
            it.button.setOnClickListener(::onConfirmClicked)

            it.label.setText(
                if (isDateMode) StringRes.selectDateLabel
                else StringRes.selectTimeLabel
            )

            it.datePicker.let { picker ->
                picker.setVisibility(if (isDateMode) View.VISIBLE else View.GONE)

                val predefinedDate = arguments?.get("predefined_date") as? LocalDate
                val dateToShow = predefinedDate ?: LocalDate.now()

                // DatePicker months are 0-based, and month.ordinal matches that, so March gives 2.
                // onConfirmClicked adds 1 back to get the month number. No date-change listener is
                // passed; the value is read only on confirm.
                it.datePicker.init(
                    dateToShow.year,
                    dateToShow.month.ordinal,
                    dateToShow.dayOfMonth,
                    null
                )
            }

            it.timePicker.let { picker ->
                picker.setVisibility(if (isDateMode) View.GONE else View.VISIBLE)
                // The time picker uses the 24-hour clock, so 18:30 shows as 18:30 and not 6:30 PM.
                it.timePicker.setIs24HourView(true)

                val predefinedTime = arguments?.get("predefined_time") as? LocalTime
                // If the argument is missing or is not a LocalTime, the picker keeps its own
                // default time.
                predefinedTime?.let { time ->
                    it.timePicker.hour = time.hour
                    it.timePicker.minute = time.minute
                }
            }

        }

        return binding?.root
    }

    // Sets the peek height to the sheet's full height and binds the window to the behavior.
    private fun configureBottomSheet(dialog: Dialog, di: DialogInterface) {
        // If the dialog has no design_bottom_sheet view, contentView stays null and no behavior or
        // insets are set up.
        val bottomSheet = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        contentView = bottomSheet
        contentView?.let { v ->
            behavior = BottomSheetBehavior.from(v).also {
                it.peekHeight = v.height
            }

            // Asks the parent for a new layout so the changed peek height takes effect at once.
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

    private fun onConfirmClicked(ignoredView: View) {
        if (isDateMode) {
            // The result is set before dismiss() so the listener registered under
            // "choose_date_or_time" receives it. The current mode decides which key the bundle
            // carries.
            setFragmentResult(
                "choose_date_or_time",
                bundleOf(
                    "date_chosen" to getBinding().datePicker.let {
                        LocalDate.of(
                            it.year,
                            it.month + 1,
                            it.dayOfMonth
                        )
                    }
                )
            )
        } else {
            setFragmentResult(
                "choose_date_or_time",
                bundleOf(
                    "time_chosen" to getBinding().timePicker.let {
                        // Seconds and nanoseconds are set to zero, so the result holds only the
                        // hour and minute from the picker.
                        LocalTime.of(it.hour, it.minute, 0, 0)
                    }
                )
            )
        }

        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        contentView = null
        // Drops the view references so the fragment holds none once the view is destroyed;
        // getBinding() will throw after this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
