/*
 * Drives a screen for creating, editing or viewing a medication course, with the form held in a
 * CheckoutFormBinding and the values held in CourseEditViewModel. Navigation arguments pick the
 * starting path: a blank custom course, a course started from an offer draft, or an existing
 * course loaded by key. Each edit is pushed into the view model, and the save button is re-enabled
 * from its isSaveEnabled flag. Pickers opened through the router return their choices as fragment
 * results registered in onCreate. The collected view state then shows progress, routes failures to
 * a dialog, ends the screen after a save, or switches the layout into an edit or finished state.
 */
package app.course.edit

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import analytics3.ParamPair
import appnavigation.currentNavigationContext
import course.model.CourseRule as IntakeRule
import course.model.CourseDraft
import course.model.MedsCourse
import app.course.result.CourseCreateResult
import app.ui.binding.CheckoutFormBinding
import app.image.ImageLoader2
import imageloading.RoundedCornersTransform
import inputfilters.DecimalInputFilter
import inputfilters.DigitsFilter
import app.ui.state.FifthStepState
import app.ui.state.FirstStepState
import app.ui.state.FourthStepState
import app.ui.state.SecondStepState
import inputstate.SeventhStepState
import app.ui.state.SixthStepState
import app.ui.state.ThirdStepState
import app.tallavo.bindValidator
import java.text.DecimalFormat
import java.text.ParseException
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import events.ScreenEvent
import app.offer3.OfferNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.decor.ChipsAdapter
import recyclerkit.LayoutManagerFactory
import app.format.getChildNavigation as fragmentRouter
import app.navigation4.Navigator
import app.navigation4.ResultEvent
import ru.sylalio.lanmenix.core.data.model.RepoException
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.tallavo.presentation.screens.course.adapter.TallaVoTimeChipItem
import ru.sylalio.lanmenix.tallavo.presentation.screens.course.adapter.TimeChipAdapterDelegate
import ru.sylalio.lanmenix.tallavo.presentation.screens.course.adapter.TimeChipRemovedEvent
import timeslot.TimeChipValue
import ru.sylalio.lanmenix.tallavo.presentation.screens.course.viewstate.TallaVoCourseType
import ru.sylalio.lanmenix.tallavo.presentation.screens.course.viewstate.TallaVoEditCourseViewState
import ru.sylalio.lanmenix.utils.network.ApiException
import app.navigation.screens.OfferIdNavigationType
import screens.OfferOpener
import app.navigation.screens.TallaVoScreens
import analytics4.AnalyticsManager
import uikit.R
import ru.sylalio.lanmenix.R as TallaVoR
import app.ui.DimensionUtils
import app.ui.LinkTextBuilder
import viewutils.configureSpansText
import viewutils.setIsNotFocusable
import navigation.WebLauncher

/**
 * Values live in the view model, so most getters below read through to it; the fragment itself
 * only keeps navigation arguments, formatting helpers, the chip adapter and the current layout
 * state.
 */
class TallaVoEditCourseFragment : Fragment() {

    private val analytics by inject<Logger>()
    private val router: Navigator by fragmentRouter()
    private val imageLoader by inject<ImageLoader2>()
    private val analyticsTracker by inject<AnalyticsManager>()
    private val offerNavigator by inject<OfferNavigator>()
    private val webLauncher by inject<WebLauncher>()
    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window
     * throws, which is why async callbacks such as fillFormFromCourse check _binding first.
     */
    private var _binding: CheckoutFormBinding? = null
    private val binding: CheckoutFormBinding
        get() = _binding!!
    private val viewModel by viewModel<CourseEditViewModel>()
    /**
     * Resolves to -1 when no key was passed. newInstanceForCourse only stores the key when it is
     * positive, so any value above zero means an existing course to edit.
     */
    private val courseKey: Long by lazy { arguments?.get("course_key") as? Long ?: -1L }
    private val offer: CourseDraft? by lazy { arguments?.get("offer_key") as? CourseDraft }
    private val orderProduct: Boolean by lazy { arguments?.get("is_order_product") as? Boolean ?: false }
    private val source: Source by lazy { arguments?.get("source") as? Source ?: Source.LIST }
    private val tallaVoArgs: TallaVoDeeplinkArgs? by lazy {
        arguments?.get("tallavo_args") as? TallaVoDeeplinkArgs
    }
    /**
     * Shared by formatPrice and parseDescription. Up to two fraction digits are kept, so 2.5
     * prints as "2.5", 3.0 as "3" and 1.234 as "1.23".
     */
    private val decimalFormat = DecimalFormat("0.##")
    /**
     * Holds the time chips; viewModel.takingTimes is kept alongside it, and every add or remove
     * below touches both.
     */
    private var adapter: ChipsAdapter = ChipsAdapter()
    /**
     * Sent as the medicine_status analytics parameter; onViewCreated switches it to "edit" only
     * when an existing course key is loaded.
     */
    private var mode: String = "create"
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    /**
     * Read when saving to decide whether the save is an edit (EDIT_OFFER_COURSE or
     * EDIT_CUSTOM_COURSE).
     */
    private var courseState: CourseState = CourseState.NEW_CUSTOM_COURSE

    private val intakeType: Int
        get() = viewModel.intakeType

    private val intakeInterval: Int?
        get() = viewModel.intakeInterval

    private val startDate: LocalDate?
        get() = viewModel.startDate

    /**
     * A missing rule in the view model is shown and used as ANY_TIME.
     */
    private val takingRule: IntakeRule
        get() = viewModel.rule ?: IntakeRule.ANY_TIME

    private val price: Double?
        get() = viewModel.totalUnits

    private val unitName: String
        get() = viewModel.unit

    private val dosage: Double?
        get() = viewModel.unitsByTake

    private val remainingDays: Int
        get() = viewModel.durationDays

    /**
     * Uses the loaded course's name, then the offer's name. When both are absent or blank it falls
     * back to whatever the user typed into inputEditText1.
     */
    private val courseName: String
        get() {
            val raw = viewModel.course?.name ?: viewModel.offer?.name.orEmpty()

            return raw.ifBlank {
                binding.inputEditText1.text?.toString().orEmpty()
            }
        }

    /**
     * Quantity parsed from the offer name by parseDescription; used as the last fallback for total
     * units when filling the form from a course.
     */
    private val fallbackDescriptionValue: Double?
        get() = parseDescription(offer?.name.orEmpty()).first

    /**
     * Applies one of six layouts by toggling the button bar, button labels, the custom-fields
     * group and the enabled inputs. Edit states also lock inputLayout7 once the course has
     * started. Both finished states hide the buttons and disable every listed input, differing
     * only in whether the custom fields stay visible. The divider margin is computed in a posted
     * block because buttonBar.height is only known after layout: a 56 dp bar gives a 124 dp
     * margin. setupTerms runs last because the terms text quotes the primary button's label, which
     * this method may have just changed.
     */
    private fun setCourseState(state: CourseState) {
        courseState = state
        when (state) {
            CourseState.NEW_CUSTOM_COURSE -> {
                binding.buttonBar.isVisible = true
                binding.primaryButton.isVisible = true
                binding.primaryButton.text = getString(R.string.checkout_form_save_button)
                binding.secondaryButton.isVisible = false
                binding.fieldsGroup.isVisible = true
                bindHeader("", "", null)
            }
            CourseState.NEW_OFFER_COURSE -> {
                // Writing into inputEditText4 fires its doAfterTextChanged listener from
                // setupInputs, so the formatted value goes back into the view model as total
                // units.
                binding.inputEditText4.setText(price?.let { formatPrice(it) })
                binding.inputEditText2.setText(viewModel.unitTitle(unitName))
                binding.buttonBar.isVisible = true
                binding.primaryButton.isVisible = true
                binding.primaryButton.text = getString(R.string.checkout_form_save_button)
                binding.secondaryButton.isVisible = false
                binding.fieldsGroup.isVisible = false
                bindOffer(offer)
            }
            CourseState.EDIT_CUSTOM_COURSE -> {
                binding.buttonBar.isVisible = true
                binding.primaryButton.isVisible = true
                binding.primaryButton.text = getString(R.string.save)
                binding.secondaryButton.isVisible = true
                binding.fieldsGroup.isVisible = true
                if (viewModel.isCourseStarted) {
                    binding.inputLayout7.isEnabled = false
                }
            }
            CourseState.EDIT_OFFER_COURSE -> {
                binding.buttonBar.isVisible = true
                binding.primaryButton.isVisible = true
                binding.primaryButton.text = getString(R.string.save)
                binding.secondaryButton.isVisible = true
                binding.fieldsGroup.isVisible = false
                if (viewModel.isCourseStarted) {
                    binding.inputLayout7.isEnabled = false
                }
            }
            CourseState.FINISHED_CUSTOM_COURSE -> {
                binding.buttonBar.isVisible = false
                binding.fieldsGroup.isVisible = true
                binding.label3.isVisible = false
                binding.inputLayout9.isEnabled = false
                binding.inputLayout5.isEnabled = false
                binding.inputLayout7.isEnabled = false
                binding.inputLayout8.isEnabled = false
                binding.inputLayout6.isEnabled = false
                binding.inputLayout1.isEnabled = false
            }
            CourseState.FINISHED_OFFER_COURSE -> {
                binding.buttonBar.isVisible = false
                binding.fieldsGroup.isVisible = false
                binding.label3.isVisible = false
                binding.inputLayout9.isEnabled = false
                binding.inputLayout5.isEnabled = false
                binding.inputLayout7.isEnabled = false
                binding.inputLayout8.isEnabled = false
                binding.inputLayout6.isEnabled = false
                binding.inputLayout1.isEnabled = false
            }
        }
        binding.divider.post {
            binding.divider.setDpMargin(
                (DimensionUtils.pxToDp(binding.buttonBar.height) + 68).toInt()
            )
            binding.contentLayout.requestLayout()
        }
        setupTerms()
    }

    /**
     * Wires every form field to the view model. bindValidator callbacks and text watchers all end
     * in updateSaveButtonEnabled, so the save button follows each keystroke. This must run before
     * setCourseState, because later code writes into these fields and relies on the listeners
     * being installed.
     */
    private fun setupInputs() {

        val onInputChanged = { _: String, _: Boolean ->
            updateSaveButtonEnabled()
        }
        binding.inputLayout7.bindValidator(
            FirstStepState.INSTANCE,
            onInputChanged
        )

        binding.inputLayout8.bindValidator(
            SecondStepState.INSTANCE
        ) { text, valid ->
            if (valid) {
                // Only valid text reaches the view model; -1 is passed if a valid text still fails
                // to parse as an Int.
                onDurationChanged(text.toIntOrNull() ?: -1)
            }
            updateSaveButtonEnabled()
        }
        // Together with DigitsFilter added below, the duration field accepts at most three digits,
        // so the largest value it can hold is 999.
        binding.inputEditText8.filters =
            binding.inputEditText8.filters + InputFilter.LengthFilter(3)

        binding.inputLayout5.bindValidator(
            ThirdStepState.INSTANCE,
            onInputChanged
        )

        binding.inputLayout9.bindValidator(
            FourthStepState.INSTANCE
        ) { text, _ ->
            viewModel.setSpecs(text)
            updateSaveButtonEnabled()
        }

        binding.inputLayout2.bindValidator(
            SixthStepState.INSTANCE,
            onInputChanged
        )

        binding.inputLayout4.bindValidator(
            FifthStepState.INSTANCE,
            onInputChanged
        )

        binding.inputLayout3.bindValidator(
            SeventhStepState,
            onInputChanged
        )

        binding.inputEditText5.setText(getRuleTextRes(takingRule))

        binding.inputEditText4.filters =
            binding.inputEditText4.filters + DecimalInputFilter()

        binding.inputEditText4.doAfterTextChanged {
            // parseInputDouble accepts a comma as the decimal separator, so "2,5" becomes 2.5;
            // text that still does not parse clears the value to null.
            setTotalUnits(it?.toString()?.parseInputDouble())

            updateSaveButtonEnabled()
        }

        binding.inputEditText3.filters =
            binding.inputEditText3.filters + DecimalInputFilter()

        binding.inputEditText3.doAfterTextChanged {
            setUnitsByTake(it?.toString()?.parseInputDouble())

            updateSaveButtonEnabled()
        }

        binding.inputEditText8.filters =
            binding.inputEditText8.filters + DigitsFilter()

        // Fills the total from the view model and, through the listener above, writes it straight
        // back.
        binding.inputEditText4.setText(formatPrice(price))
        // Defaults the start date to today when none is set, and stores that default so the
        // end-date hint can use it.
        val date = startDate ?: LocalDate.now()
        binding.inputEditText7.setText(date.format(dateFormatter))
        setStartDate(startDate ?: date)
    }

    /**
     * Replaces every comma with a dot before parsing; "1,2,3" becomes "1.2.3" and yields null.
     */
    private fun String.parseInputDouble(): Double? = replace(',', '.').toDoubleOrNull()

    /**
     * Option 1 means a once-a-day intake (type 1 with no interval). Option 2 opens the interval
     * picker, whose answer arrives later in onChooseDataResult.
     */
    private fun setupIntakeChoices() {
        binding.label1.isVisible = false
        binding.radioOption1.isChecked = intakeType == 1
        // Checking option 1 unchecks option 2, hides the interval label and resets the view model
        // to type 1 with no interval.
        binding.radioOption1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.radioOption2.isChecked = false
                binding.label1.isVisible = false
                setIntakeUnit(1)
                setIntakeInterval(null)
            }
        }

        // Checking option 2 by itself only unchecks option 1; type and interval change when the
        // picker result comes back.
        binding.radioOption2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.radioOption1.isChecked = false
            }
        }

        binding.radioOption2.setOnClickListener {
            router.goTo(TallaVoScreens.courseFormat("INTERVAL_PICKER", TallaVoCourseType.INTERVAL_PICKER))
        }
    }

    /**
     * Each new units list from the view model is forwarded to onListChanged for as long as the
     * view lifecycle is active.
     */
    private fun observeData() {
        viewModel.unitsLiveData.observe(viewLifecycleOwner) { list ->
            onListChanged(list)
        }
    }

    /**
     * An empty list changes nothing. Otherwise the unit and total units already in the view model
     * are pushed back through the form setters.
     */
    private fun onListChanged(offer: List<Any>) {
        if (offer.isNotEmpty()) {
            setCourseName(viewModel.unit)
            setTotalUnits(viewModel.totalUnits)
        }
    }

    /**
     * Runs as the callback of loadCourse, so the view may already be gone; it returns early in
     * that case. Each value prefers the loaded course, then the view model, then the current field
     * text. Total units end with the number parsed from the offer name.
     */
    private fun fillFormFromCourse() {
        val binding = _binding ?: return
        setCourseName(
            viewModel.course?.unit ?: viewModel.unit
        )
        binding.inputEditText2.setText(viewModel.unitTitle(unitName))
        setIntakeUnit(viewModel.course?.intakeUnit ?: 1)
        setIntakeInterval(viewModel.course?.intakeInterval)
        setUnitsByTake(
            viewModel.course?.unitsByTake ?: binding.inputEditText3.text?.toString()
                ?.toDoubleOrNull() ?: 0.0
        )
        setTotalUnits(
            viewModel.course?.totalUnits ?: viewModel.totalUnits
            ?: binding.inputEditText4.text?.toString()?.toDoubleOrNull()
            ?: fallbackDescriptionValue
        )
        binding.inputEditText3.setText(formatPrice(dosage))
        binding.inputEditText4.setText(price?.let { formatPrice(it) })
        binding.inputEditText1.setText(viewModel.course?.name)
        // Option 2 applies when the intake type is not 1 or an interval is set. Option 1 applies
        // only for type 1 with no interval. The two flags are exact opposites.
        val unitsDailyIsValid = intakeType != 1 || intakeInterval != null

        val intakeByDaysIsValid = intakeType == 1 && intakeInterval == null

        // When passed a course, formatIntakeDescription ignores the position argument and takes
        // its index from the course.
        binding.label1.text = formatIntakeDescription(1, viewModel.course)

        binding.label1.isVisible = unitsDailyIsValid
        binding.radioOption1.isChecked = intakeByDaysIsValid
        binding.radioOption2.isChecked = unitsDailyIsValid
    }

    /**
     * Idle shows the progress bar; any other state hides it and reveals the scroll view before the
     * state itself is handled.
     */
    internal fun renderViewState(viewState: CourseCreateResult) {
        if (viewState is CourseCreateResult.Idle) {
            binding.progressBar.showProgress()
        } else {
            binding.progressBar.hideProgress()
            binding.scrollView.isVisible = true
        }
        evaluateViewState(viewState)
    }

    /**
     * Error opens the failure dialog with a code. Success either leaves the screen or shows a
     * warning first. A loaded course picks a layout from isFinished and offerId, then binds the
     * course.
     */
    private fun evaluateViewState(viewState: CourseCreateResult) {
        when (viewState) {
            is CourseCreateResult.Error -> {
                // Code lookup order: a RepoException from the API gives its own code, and one from
                // the network gives the NETWORK code. Whenever that yields null, the code is read
                // from an ApiException's response, which can also end as null.
                val error = (viewState.exception as? RepoException)?.let { error ->
                    if (error.isCausedByApi()) {
                        error.code
                    } else
                        if (error.isCausedByNetwork()) {
                            ErrorCode.NETWORK.code
                        } else {
                            null
                        }
                } ?: (viewState.exception as? ApiException)?.response?.code
                router.goTo(TallaVoScreens.failureDialog(error))

            }
            is CourseCreateResult.Success -> {
                // A zero offerId, or a course not flagged with needsWarning, leaves the screen at
                // once; otherwise the view model's warning check decides.
                if (viewState.medsCourse?.offerId == 0 || viewState.medsCourse?.needsWarning != true) {
                    finishWithResult()
                } else {
                    // A non-null count shows a plural warning dialog and swaps this screen for the
                    // course's details screen; a null count leaves as usual.
                    viewModel.checkCourseWarning { count ->
                        if (count != null) {
                            router.goTo(
                                TallaVoScreens.failureDialog(
                                    WarningCode.EDIT_COURSE_WARNING_407.code,
                                    resources.getQuantityString(
                                        R.plurals.pill_box_course_5_more,
                                        count,
                                        count
                                    )
                                )
                            )
                            router.replaceScreen(TallaVoScreens.courseDetails(viewState.medsCourse!!.id))
                        } else {
                            finishWithResult()
                        }
                    }
                }
            }
            is CourseCreateResult.TallaVoCourseResult -> {
                // Finished plus offerId 0 gives FINISHED_CUSTOM_COURSE, and finished plus any
                // other offerId gives FINISHED_OFFER_COURSE. Unfinished courses map the same way
                // to the two edit states.
                setCourseState(
                    when {
                        viewState.medsCourse.isFinished && viewState.medsCourse.offerId == 0 -> CourseState.FINISHED_CUSTOM_COURSE
                        viewState.medsCourse.isFinished && viewState.medsCourse.offerId != 0 -> CourseState.FINISHED_OFFER_COURSE
                        !viewState.medsCourse.isFinished && viewState.medsCourse.offerId == 0 -> CourseState.EDIT_CUSTOM_COURSE
                        !viewState.medsCourse.isFinished && viewState.medsCourse.offerId != 0 -> CourseState.EDIT_OFFER_COURSE
                        else -> CourseState.EDIT_CUSTOM_COURSE
                    }
                )
                bindCourse(viewState.medsCourse)
            }
            else -> Unit
        }

    }

    /**
     * With a non-zero interval the chosen time is repeated every interval hours, from step 0 to 24
     * / interval. For an 8-hour interval from 08:00, steps 0..3 give 08:00, 16:00, 00:00 and
     * 08:00. plusHours wraps past midnight, so the last step repeats the first and only passes if
     * add reports it as new. A null or zero interval adds just the chosen time.
     */
    private fun addTakingTime(
        takingTime: LocalTime
    ) {
        // With an interval set, times are spread over the day starting from the chosen one
        intakeInterval?.takeIf { it != 0 }?.let { interval ->
            for (step in 0..24 / interval) {
                // A chip is only created when the view model's collection reports the time as
                // newly added.
                if (viewModel.takingTimes.add(takingTime.plusHours(step.toLong() * interval))) {
                    addTimeChip(time = takingTime.plusHours(step.toLong() * interval), isEdit = false)
                }
            }
        }

        if (intakeInterval == null || intakeInterval == 0) {
            if (viewModel.takingTimes.add(takingTime)) {
                addTimeChip(time = takingTime, isEdit = false)
            }
        }
    }

    /**
     * Chips are matched by their time value, so a time already on screen is never added a second
     * time, even if takingTimes accepted it.
     */
    private fun addTimeChip(time: LocalTime, isEdit: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val times = (adapter.items as List<TallaVoTimeChipItem>).map { it.value.time }
        if (!times.contains(time)) {
            adapter.addItem(TallaVoTimeChipItem(TimeChipValue(time), isEdit))
        }
    }

    /**
     * Result of the finish-course confirmation: logs the end event with the offer product id (0
     * when absent), then asks the view model to finish the course.
     */
    private fun onFinishCourseResult(
        requestKey: String,
        bundle: Bundle
    ) {
        analyticsTracker.trackCategoryEvent(
            "tabletnica_item_medicine_end",
            ParamPair("item_id", viewModel.offerProductId ?: 0)
        )

        viewModel.finishCourse()
    }

    private fun updateSaveButtonEnabled() {
        binding.primaryButton.isEnabled = viewModel.isSaveEnabled
    }

    /**
     * The third argument tells the view model whether this is an edit of an existing course. The
     * analytics event then depends on courseKey: below zero logs a new save, anything else logs an
     * edit.
     */
    private fun onSaveClick(view: View) {
        viewModel.saveCourse(
            courseName,
            binding.inputEditText9.text?.toString() ?: "",
            courseState == CourseState.EDIT_OFFER_COURSE || courseState == CourseState.EDIT_CUSTOM_COURSE
        )
        if (courseKey < 0) {
            analyticsTracker.trackCategoryEvent(
                "tabletnica_item_save",
                ParamPair("item_id", viewModel.offerProductId ?: 0)
            )
        } else {
            analyticsTracker.trackCategoryEvent(
                "tabletnica_item_medicine_edited",
                ParamPair("item_id", (viewModel.offerProductId ?: 0))
            )
        }
    }

    private fun onFinishCourseClick(view: View) {
        router.goTo(TallaVoScreens.finishCourse())
    }

    /**
     * Logs the product, mode and source screen before opening the offer; nothing opens when the
     * product id is null.
     */
    private fun onShowOfferClick() {
        analyticsTracker.trackCategoryEvent(
            "tabletnica_item_shown",
            ParamPair("item_id", viewModel.offerProductId ?: 0),
            ParamPair("medicine_status", mode),
            ParamPair("tabletnica_screen", source.screen)
        )
        openOfferDetails(viewModel.offerProductId)
    }

    /**
     * The value is stored first so minDuration can be compared against it. A duration at or below
     * minDuration puts a plural error on the field. The end-date hint is recalculated in every
     * case.
     */
    private fun onDurationChanged(value: Int) {
        viewModel.setDuration(value)
        val remaining = viewModel.minDuration

        if (value <= remaining) {
            val msg = resources.getQuantityString(R.plurals.pill_box_duration_error, remaining, remaining)
            binding.inputLayout8.error = msg
        }
        updateDateHint()
    }

    /**
     * Builds the terms line with the primary button's current label inserted, and adds the two
     * links through setupTermsOfUse.
     */
    private fun setupTerms() {
        binding.label3.configureSpansText(
            getString(R.string.pill_box_terms, binding.primaryButton.text)
        ) {
            setupTermsOfUse(this)
        }
    }

    private fun setIntakeInterval(step: Int?) {
        viewModel.setIntakeInterval(step)
    }

    private fun setIntakeUnit(unitId: Int) {
        viewModel.setIntakeType(unitId)
    }

    private fun setUnitsByTake(units: Double?) {
        viewModel.setUnitsByTake(units)
    }

    private fun setTotalUnits(totalUnits: Double?) {
        viewModel.setTotalUnits(totalUnits)
    }

    /**
     * Shows the name in inputEditText2, stores it as the unit, and refreshes the save button.
     */
    private fun setCourseName(name: String) {
        binding.inputEditText2.setText(name)
        viewModel.setUnit(name)
        updateSaveButtonEnabled()
    }

    /**
     * Finds the unit whose title matches the picked format and writes its amount into the total
     * field; that field's listener then updates the view model. No match leaves the field
     * unchanged.
     */
    private fun setUnitSelection(unit: String) {
        viewModel.units.find { viewModel.unitTitle(it.key) == unit }?.let { units ->
            binding.inputEditText4.setText(formatPrice(units.amount))
        }
    }

    /**
     * A null date clears both the stored start date and the field text; the end-date hint then
     * hides.
     */
    private fun setStartDate(date: LocalDate?) {
        viewModel.setStartDate(date)
        binding.inputEditText7.setText(date?.format(dateFormatter))
        updateDateHint()
    }

    /**
     * The rule arrives as an Int under "result"; a missing key reads as 0 before
     * IntakeRule.fromValue maps it.
     */
    private fun onRuleChosen(requestKey: String, bundle: Bundle) {
        val rule = bundle.getInt("result")
        setRule(
            IntakeRule.fromValue(rule)
        )
        updateSaveButtonEnabled()
    }

    @Suppress("DEPRECATION")
    private fun onDateTimeChosen(requestKey: String, bundle: Bundle) {
        if (bundle.containsKey("date_chosen")) {
            val date = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("date_chosen", LocalDate::class.java)
            } else {
                bundle.getSerializable("date_chosen") as? LocalDate
            }
            setStartDate(date)
        }
        if (bundle.containsKey("time_chosen")) {
            val date = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("time_chosen", LocalTime::class.java)
            } else {
                bundle.getSerializable("time_chosen") as? LocalTime
            }
            // A picked time goes through addTakingTime, so an active interval expands it into
            // several chips.
            date?.let { addTakingTime(date) }
        }
        updateSaveButtonEnabled()
    }

    /**
     * The three flags are checked independently: retry repeats the save with the same arguments as
     * onSaveClick, the warning flag leaves the screen, and the offer flag opens the product.
     */
    private fun onFailureDialogResult(requestKey: String, bundle: Bundle) {
        val isRetry = bundle.getBoolean("retry_result", false)
        val openOffer = bundle.getBoolean("open_offer_result", false)
        val openWarning = bundle.getBoolean("open_warning_result", false)

        if (isRetry) {
            viewModel.saveCourse(
                courseName,
                binding.inputEditText9.text?.toString().orEmpty(),
                courseState == CourseState.EDIT_OFFER_COURSE || courseState == CourseState.EDIT_CUSTOM_COURSE
            )
        }

        if (openWarning) {
            finishWithResult()
        }
        if (openOffer) {
            openOfferDetails(viewModel.offerProductId)
        }
    }

    @Suppress("DEPRECATION")
    private fun onChooseDataResult(requestKey: String, bundle: Bundle) {
        val logic = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("CHOOSE_DATA_REQUEST", TallaVoEditCourseViewState::class.java)
        } else {
            bundle.getParcelable<Parcelable>("CHOOSE_DATA_REQUEST") as? TallaVoEditCourseViewState
        }
        when (logic) {
            is TallaVoEditCourseViewState.IntervalSelected -> {
                if (logic.position in 0..5) {
                    setIntakeInterval(step = logic.position * 2 + 2)
                    setIntakeUnit(1)
                    // After a new interval, every time is rebuilt from the first stored one; with
                    // no stored times nothing is cleared or added.
                    viewModel.takingTimes.firstOrNull()?.let { time ->
                        viewModel.takingTimes.clear()
                        adapter.clear()
                        addTakingTime(time)

                        updateSaveButtonEnabled()
                    }
                } else {
                    setIntakeUnit(logic.position - 4)
                    setIntakeInterval(null)

                    when (logic.position) {
                        else -> Unit
                    }
                }
                // The label index is the raw picker position, matching the order of
                // intervalTitles.
                binding.label1.text = formatIntakeDescription(logic.position)

                binding.label1.isVisible = true
            }
            is TallaVoEditCourseViewState.FormatSelected -> {
                setCourseName(logic.format)
                setUnitSelection(logic.format)
            }
            else -> Unit
        }
    }

    /**
     * Without a course, the title at the given position is used. With a course that has no
     * interval (or a zero one), the index is intakeUnit + 4, reversing position - 4 above. With an
     * interval the index is interval / 2 - 1, so 8 hours gives index 3, reversing position * 2 +
     * 2. An interval of 1 gives index -1, which is skipped and leaves the text empty.
     */
    private fun formatIntakeDescription(position: Int, course: MedsCourse? = null): String {
        var text = ""
        val intakes = viewModel.intervalTitles
        if (course == null) {
            text = getString(R.string.intervals, intakes[position])
        }
        course?.let {
            if (course.intakeInterval == null || course.intakeInterval == 0) {
                text = getString(R.string.intervals, intakes[course.intakeUnit + 4])
            } else {
                course.intakeInterval?.let {
                    val index = it / 2 - 1
                    if (index >= 0) {
                        return getString(R.string.intervals, intakes[index])
                    }
                }
            }
        }
        return text
    }

    /**
     * Passes the last stored time so the picker can open on it; its answer returns under
     * "choose_date_or_time".
     */
    private fun onTimePickerClick(view: View) {
        clearFocuses()
        router.goTo(
            TallaVoScreens.timedScreen(
                "TIME_PICKER",
                false,
                takingDateTime = viewModel.takingTimes.lastOrNull()
            )
        )
    }

    private fun onDatePickerClick(view: View) {
        clearFocuses()
        router.goTo(TallaVoScreens.timedScreen("DATE_PICKER", true, startDate = viewModel.startDate))
    }

    /**
     * Clears focus on the text inputs before opening the rule picker with the current rule.
     */
    private fun onMedicationRuleClick(view: View) {
        binding.inputEditText1.clearFocus()
        binding.inputEditText8.clearFocus()
        binding.inputEditText9.clearFocus()
        binding.inputEditText2.clearFocus()
        router.goTo(TallaVoScreens.medicationRule("MEDICATION_RULE", takingRule))
    }

    /**
     * The end date counts the start date as day one, so a 10-day course ending is start date plus
     * 9 days. The hint hides when there is no date or when the duration is zero or negative.
     */
    private fun updateDateHint() {
        val date = startDate
        val days = remainingDays
        val hint = binding.label2
        if (days > 0 && date != null) {
            hint.isVisible = true
            hint.text = getString(
                R.string.pill_box_course_end_hint,
                date.plusDays((days - 1).toLong()).format(
                    DateTimeFormatter.ofPattern("dd.MM")
                )
            )
        } else {
            hint.isVisible = false
        }
    }

    /**
     * Does nothing when offerId is null; otherwise opens the product with TABLETNICA as its
     * source.
     */
    private fun openOfferDetails(offerId: Int?, isAnalogueOffer: Boolean = false) {
        offerId?.let { id ->
            val offer = OfferIdNavigationType(id, false, isAnalogueOffer = isAnalogueOffer)
            OfferOpener.open(offer, currentNavigationContext(), Source.TABLETNICA, offerNavigator)
        }
    }

    /**
     * The layout manager is only set while a context exists. Removal events from chips are
     * collected on the view lifecycle scope, and each one drops the time from both the view model
     * and the adapter.
     */
    private fun setupTimeList() {
        context?.let { context ->
            binding.itemList.layoutManager = LayoutManagerFactory.create(context)
            binding.itemList.adapter = adapter
        }

        adapter.addDelegate(TimeChipAdapterDelegate())
        adapter.events()
            .onEach { event ->
                if (event is TimeChipRemovedEvent) {
                    viewModel.takingTimes.remove(event.item.value.time)
                    adapter.removeItem(event.item)
                    updateSaveButtonEnabled()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Fills the form from a loaded course. Its intake times are reduced to time of day and added
     * to takingTimes. Chips are then created for every stored time, with isEdit set when the
     * course is finished.
     */
    private fun bindCourse(course: MedsCourse) = with(binding) {
        setStartDate(course.startDate)
        setRule(course.rule)
        val takingDateTimes = course.intakes.map { it.dateTime.toLocalTime() }

        viewModel.takingTimes.addAll(takingDateTimes)

        inputEditTextCourseDuration.setText(course.duration.toString())

        viewModel.takingTimes.forEach { time ->
            addTimeChip(
                time = time,
                isEdit = course.isFinished
            )
        }
        inputEditTextCourseSpecs.setText(course.description)
        bindHeader(
            course.name,
            course.imageUrl.orEmpty(),
            course.offerId
        )
    }

    /**
     * A null draft leaves the header untouched.
     */
    private fun bindOffer(offer: CourseDraft?) {
        if (offer != null) {
            bindHeader(offer.name, offer.picture.orEmpty(), offer.id)
        }
    }

    /**
     * The show button appears only for a non-null, non-zero product id; the image is loaded
     * through loadProductImage when the header asks for it.
     */
    private fun bindHeader(title: String?, image: String, productId: Int? = null) {
        binding.offerView.bind(title, {}, { loadProductImage(image, it) })
        binding.offerView.setShowButtonVisible(productId != null && productId != 0)
        binding.offerView.setShowOfferAction { onShowOfferClick() }
    }

    /**
     * The field shows ANY_TIME text for a null rule, but the view model receives the rule as
     * passed, including null.
     */
    private fun setRule(rule: IntakeRule?) {
        binding.inputEditText5.setText(getRuleTextRes(rule ?: IntakeRule.ANY_TIME))
        viewModel.setRule(rule)
    }

    private fun getRuleTextRes(rule: IntakeRule) = when (rule) {
        IntakeRule.ANY_TIME -> R.string.checkout_form_any_time
        IntakeRule.BEFORE_EATING -> R.string.checkout_form_before_eating
        IntakeRule.AFTER_EATING -> R.string.checkout_form_after_meals
        IntakeRule.WHILE_EATING -> R.string.checkout_form_while_eating
    }

    /**
     * When opened to order a product, posts the product id and an added flag to the caller, then
     * closes. Otherwise it returns to the main screen.
     */
    private fun finishWithResult() {
        if (orderProduct) {
            setFragmentResult(
                "result_pill_box_edit_course",
                bundleOf(
                    "pill_box_order_product_id".to(viewModel.offerProductId),
                    "pill_box_course_is_added".to(true)
                )
            )
            router.finish()
        } else {
            router.backTo(TallaVoScreens.tallaVoFragment())
        }
    }

    /**
     * Looks for digits (commas allowed) followed by one of the listed unit suffixes. It returns
     * the parsed number and the matched suffix. With no match, parsing an empty string throws
     * ParseException and the quantity becomes null. How commas are read depends on the default
     * locale's separators.
     */
    private fun parseDescription(description: String): Pair<Double?, String?> {
        val regex = Regex("""(\d+,*\d*)\s*(шт\.?|гр\.?|грамм\.?|мл\.?)\b""")
        val match = regex.find(description)
        val quantity = try {
            decimalFormat.parse(match?.groupValues?.get(1) ?: "")?.toDouble()
        } catch (_: ParseException) {
            null
        }
        val unit = match?.groupValues?.get(2)
        return quantity to unit
    }

    /**
     * Null becomes the fallback text, empty by default; other values use the 0.## pattern.
     */
    private fun formatPrice(value: Double?, fallback: String = ""): String =
        value?.let { decimalFormat.format(it) } ?: fallback

    /**
     * A blank URL shows the placeholder drawable directly; otherwise the image loads with that
     * placeholder and 4 dp rounded corners.
     */
    private fun loadProductImage(imageUrl: String, view: ImageView) {
        if (imageUrl.isBlank()) {
            imageLoader.loadDrawable(TallaVoR.drawable.ic_product_placeholder, view)
        } else {
            imageLoader.loadUrl(imageUrl, view) {
                placeholder(TallaVoR.drawable.ic_product_placeholder)
                transform(RoundedCornersTransform(DimensionUtils.dpToPx(4f), 0))
            }
        }
    }

    /**
     * Tapping the name field opens the format picker with the current selection; its answer
     * arrives as a FormatSelected result.
     */
    private fun setupNameClick() {
        binding.inputEditText2.setOnClickListener {
            clearFocuses()
            router.goTo(
                TallaVoScreens.courseFormat(
                    "INTERVAL_PICKER",
                    TallaVoCourseType.FORMAT_PICKER,
                    viewModel.selectedFormat
                )
            )
        }
    }

    private fun setupTermsOfUse(textView: LinkTextBuilder) {
        textView.setLinkColor(R.color.terms_link)
        textView.appendStringRes(
            R.string.pill_box_terms_1
        ) {
            webLauncher.open(currentNavigationContext(), url = WebViewURLs.TERMS_OF_USE)
        }
        textView.appendStringRes(
            R.string.pill_box_terms_2
        ) {
            webLauncher.open(currentNavigationContext(), url = WebViewURLs.PRIVACY_POLICY)
        }
    }

    /**
     * Result listeners are registered here, before any view exists, so picker and dialog answers
     * delivered on return are not missed. Each key must match the key the other screen sends.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("CHOOSE_RULE_REQUEST") { requestKey, bundle ->
            onRuleChosen(requestKey, bundle)
        }

        setFragmentResultListener("choose_date_or_time") { requestKey, bundle ->
            onDateTimeChosen(requestKey, bundle)
        }

        setFragmentResultListener("FAILURE_DIALOG") { requestKey, bundle ->
            onFailureDialogResult(requestKey, bundle)
        }

        setFragmentResultListener("FINISH_COURSE") { requestKey, bundle ->
            onFinishCourseResult(requestKey, bundle)
        }

        setFragmentResultListener("CHOOSE_DATA_REQUEST") { requestKey, bundle ->
            onChooseDataResult(requestKey, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        analytics.log(
            ScreenEvent(
                "TallaVoEditCourseFragment"
            )
        )
        _binding = CheckoutFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Puts the soft input mode back to ADJUST_PAN, undoing the ADJUST_RESIZE set in onViewCreated,
     * before dropping the binding.
     */
    override fun onDestroyView() {
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        _binding = null
        super.onDestroyView()
    }

    /**
     * Inputs are wired first. The entry path is then chosen: no key and no offer gives a new
     * custom course. An offer is stored, and its units are loaded before the offer layout is
     * applied, if the view still exists. A positive key switches to edit mode and loads the
     * course. A zero key with no offer matches none of these branches. After that come the
     * listeners, state collection, chip list and any deeplink values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.root) { setIsNotFocusable() }
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setupInputs()
        analyticsTracker.trackCategoryEvent(
            "tabletnica_purchase_plan_clicked"
        )
        if (courseKey < 0 && offer == null) {
            setCourseState(CourseState.NEW_CUSTOM_COURSE)
        } else if (offer != null) {
            viewModel.setOffer(offer)
            viewModel.loadUnits(offer?.name.orEmpty(), onLoaded = {
                if (_binding != null) setCourseState(CourseState.NEW_OFFER_COURSE)
            })
        } else if (courseKey > 0) {
            mode = "edit"
            viewModel.loadCourse(courseKey) {
                fillFormFromCourse()
            }
        }

        analyticsTracker.trackCategoryEvent(
            "tabletnica_item_medicine_open",
            ParamPair("item_id", offer?.id ?: courseKey),
            ParamPair("medicine_status", mode),
            ParamPair("tabletnica_screen", source.screen)
        )

        binding.primaryButton.setOnClickListener(::onSaveClick)
        binding.secondaryButton.setOnClickListener(::onFinishCourseClick)
        if (viewModel.offer == null) {
            binding.offerView.setShowButtonVisible(false)
        }
        binding.inputEditText6.setOnClickListener(::onTimePickerClick)
        binding.inputLayout6.setEndIconOnClickListener(::onTimePickerClick)
        binding.inputEditText7.setOnClickListener(::onDatePickerClick)
        binding.inputEditText5.setOnClickListener(::onMedicationRuleClick)
        binding.inputLayout5.setEndIconOnClickListener(::onMedicationRuleClick)
        // Collected on the view lifecycle scope so rendering stops when the view is destroyed.
        val viewStates = viewModel.viewState
        viewLifecycleOwner.lifecycleScope.launch {
            viewStates.collect { state ->
                renderViewState(state)
            }
        }

        setupTimeList()
        setupIntakeChoices()
        setupNameClick()
        // When the field gains focus, the scroll view moves to twice the field's top offset after
        // the next layout pass, keeping it above the resized keyboard area.
        binding.inputEditText9.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) binding.scrollView.post {
                binding.scrollView.smoothScrollTo(
                    0,
                    v.top * 2
                )
            }
        }
        observeData()
        // Deeplink arguments first notify the main screen through a result channel, then prefill
        // dose, duration, rule and intake type. Taking times arrive as seconds of the day: 30600
        // becomes 08:30. LocalTime.ofSecondOfDay throws for values outside 0..86399.
        tallaVoArgs?.let { args ->
            router.results().channel(
                Unit::class.java.name,
                "TallaVoMainScreenFragment:back_from_deeplink_course"
            ).post(
                ResultEvent(Unit)
            )
            args.unitsByTake?.let { binding.inputEditText3.setText(it.toString()) }
            args.duration?.let { binding.inputEditText8.setText(it.toString()) }
            args.rule?.toInt()?.let {
                setRule(IntakeRule.fromValue(it))
            }
            args.intakeType?.toInt()?.let {
                setIntakeUnit(it)
            }

            binding.label1.isVisible = true
            // Any intake type above 1 checks option 2; type 1 checks option 1.
            binding.radioOption2.isChecked = intakeType > 1
            binding.radioOption1.isChecked = intakeType == 1
            args.takingTimes.forEach { sec ->
                LocalTime.ofSecondOfDay(sec.toLong()).let { time ->
                    if (viewModel.takingTimes.add(time)) {
                        addTimeChip(time, isEdit = false)
                    }
                }
            }
        }
    }

    /**
     * Refreshes the save button on resume, since picker results may have changed the view model
     * while the screen was not in front.
     */
    override fun onResume() {
        super.onResume()
        binding.primaryButton.isEnabled = viewModel.isSaveEnabled
    }

    private fun clearFocuses() {
        binding.inputEditText1.clearFocus()
        binding.inputEditText8.clearFocus()
        binding.inputEditText9.clearFocus()
        binding.inputEditText2.clearFocus()
    }

    companion object {

        /**
         * Arguments are only attached for a positive id; otherwise courseKey reads as -1 and the
         * source defaults to LIST.
         */
        fun newInstanceForCourse(id: Long, source: Source): TallaVoEditCourseFragment =
            TallaVoEditCourseFragment().apply {
                if (id > 0) {
                    arguments = bundleOf(
                        "course_key" to id,
                        "source" to source
                    )
                }
            }

        /**
         * Always attaches a full argument bundle, nulls included. A null draft with no course key
         * then opens as a new custom course.
         */
        fun newInstanceForOffer(
            offerId: CourseDraft?,
            isOrderProduct: Boolean,
            source: Source,
            args: TallaVoDeeplinkArgs?
        ) = TallaVoEditCourseFragment().apply {
            arguments = bundleOf(
                "offer_key".to(offerId),
                "is_order_product".to(isOrderProduct),
                "source".to(source),
                "tallavo_args".to(args)
            )
        }
    }
}
