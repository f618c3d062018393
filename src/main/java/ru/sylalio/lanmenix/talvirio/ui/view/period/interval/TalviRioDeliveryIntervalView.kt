/*
 * Shows a form where the user picks an interval unit (days, weeks or months) from a dropdown,
 * types a count and sees the date that many units from today. A host drives it through
 * setViewState with IntervalViewState values and hears back through the listener: UnitSelected
 * when a dropdown entry is chosen, and ValueEntered when a typed count passes
 * InputValidation.sanitize. The fields unit, value and unitHint are shared by the watcher, the
 * popup callbacks and the state handlers. Picking a unit changes only the field unit and notifies
 * the host; labels, hints and value fields change only when the host answers with UnitTypeSelected
 * or UnitValueDefined.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.period.interval

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.EditTextFormBinding
import app.obmedor.toLocalDate
import ui.dropdown.DropdownPopup
import app.format.DateFormatUtils
import periods.Period
import periods.Period.DAYS
import periods.Period.MONTHS
import periods.Period.WEEKS
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources.StringResources
import app.ui.getAppString
import java.util.Calendar
import java.util.Date

class TalviRioDeliveryIntervalView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet,
	defStyleAttr: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attributeSet, defStyleAttr) {

	/**
	 * Inflated with attach set to true, so the form becomes this layout's child; it is initialized
	 * before the init block runs, which uses it.
	 */
	private val binding = EditTextFormBinding.inflate(LayoutInflater.from(context), this, true)

	private val unitLabel = getAppString(StringResources.interval_unit_label)
	private val emptyUnitText = getAppString(StringResources.interval_unit_empty)
	/**
	 * Order of the dropdown entries; selectUnit maps the chosen string back with
	 * Period.findByLabel, so entries must match the labels exactly.
	 */
	private val unitNames: List<String> = listOf(DAYS.label, WEEKS.label, MONTHS.label)
	/**
	 * Two-line unit text, the label then the unit name, put back when the dropdown closes.
	 */
	private var unitHint: String? = null
	private var unit: Period? = null
	private var value: Int? = null
	/**
	 * Last applied state; a state equal to it, by data-class equality, is ignored by setViewState.
	 */
	private var viewState: IntervalViewState? = null
	private var eventListener: ((PeriodEvent) -> Unit)? = null
	private var unitPresenter: DropdownPopup? = null

	init {
		initPresenter()
		addValueWatcher()
	}

	/**
	 * DataValidated only restyles the two fields and leaves group visibility as the previous state
	 * set it.
	 */
	fun setViewState(state: IntervalViewState) {
		if (state != viewState) {
			viewState = state
			when (state) {
				is IntervalViewState.Initial -> {
					setGroupsVisible(isUnitGroupVisible = true, isValueGroupVisible = false, isResultGroupVisible = false)
					showMessage(emptyUnitText)
				}
				is IntervalViewState.Loading -> {
					setGroupsVisible(isUnitGroupVisible = false, isValueGroupVisible = false, isResultGroupVisible = false)
				}
				is IntervalViewState.UnitTypeSelected -> {
					setGroupsVisible(isUnitGroupVisible = true, isValueGroupVisible = true, isResultGroupVisible = false)
					setIntervalUnit(state.unitType)
					// Runs after setIntervalUnit so that resetInterval sees the new unit.
					resetInterval()
				}
				is IntervalViewState.UnitValueDefined -> {
					setGroupsVisible(isUnitGroupVisible = true, isValueGroupVisible = true, isResultGroupVisible = true)
					setIntervalUnit(state.unitType)
					setIntervalValue(state.unitValue)
				}
				is IntervalViewState.DataValidated -> {
					setIntervalUnitValid(state.isUnitTypeValid)
					setIntervalValueValid(state.isUnitValueValid)
				}
			}
		}
	}

	private fun setGroupsVisible(isUnitGroupVisible: Boolean, isValueGroupVisible: Boolean, isResultGroupVisible: Boolean) {
		binding.unitSelectTalviRioDeliveryIntervalLayout.visibility = toVisibility(isUnitGroupVisible)
		binding.valueTalviRioDeliveryIntervalLayout.visibility = toVisibility(isValueGroupVisible)
		binding.resultDividerTalviRioDeliveryIntervalView.visibility = toVisibility(isResultGroupVisible)
		binding.resultValueTalviRioDeliveryIntervalTextView.visibility = toVisibility(isResultGroupVisible)
	}

	private fun addValueWatcher() {
		binding.inputField.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
			override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

			// Example: typing "0" gives InsignificantZero and the field is cleared; a count above
			// unit.maxCount is replaced by maxCount. The check for a count above maxCount runs
			// after the zero check, so it wins.
			override fun afterTextChanged(editable: Editable?) {
				if (unit != null) {
					editable?.let {
						with(InputValidation.sanitize(it, unit!!)) {
							// sanitize returns the same Editable when valid, so inequality means
							// text was replaced; setText re-enters this watcher with the new text,
							// so this pass returns without using the old value.
							if (this != it) {
								binding.inputField.setText(this)
								binding.inputField.setSelection(this.length)
								return
							}

							// An empty field gives a null value and hides the result.
							value = if (toString().isNotEmpty()) toString().toInt() else null
							if (value == null) setIntervalResultVisibility(false)

							value?.let { intValue ->
								unit?.let { currentUnit ->
									setIntervalValueValid(true)
									setIntervalResultText(intValue, currentUnit)
									setIntervalResultVisibility(true)
									// Also fires when setIntervalValue writes the field, because
									// setText triggers this watcher.
									eventListener?.invoke(PeriodEvent.ValueEntered(intValue))
								}
							}
						}
					}
				} else {
					// With no unit yet, text is not checked and no result is shown.
					setIntervalResultVisibility(false)
				}
			}
		})
	}

	private fun toVisibility(isVisible: Boolean) = if (isVisible) View.VISIBLE else View.GONE

	/**
	 * Only the first occurrence of boldPart is bolded; if it is absent the text stays plain.
	 */
	private fun buildBoldSpan(fullText: String, boldPart: String) = SpannableString(fullText).apply {
		val start = fullText.indexOf(boldPart)
		if (start != -1) setSpan(StyleSpan(Typeface.BOLD), start, start + boldPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
	}

	/**
	 * A null result keeps the old text but hides it; blank text hides it too.
	 */
	private fun showResult(result: CharSequence?) {
		binding.resultValueTalviRioDeliveryIntervalTextView.also { view ->
			result?.let { view.text = it }
		}.also { view ->
			val isTextVisible = result?.isBlank()?.not() ?: false
			view.visibility = toVisibility(isTextVisible)
			binding.resultDividerTalviRioDeliveryIntervalView.visibility = toVisibility(isTextVisible)
		}
	}

	/**
	 * Same rule as showResult, for the unit text: null keeps the old text, and null or blank hides
	 * the view.
	 */
	private fun showMessage(message: CharSequence?) = binding.unitTalviRioDeliveryIntervalTextView.also { view ->
		message?.let { view.text = it }
	}.also { view ->
		val isTextVisible = message?.isBlank()?.not() ?: false
		view.visibility = toVisibility(isTextVisible)
	}

	private fun setIntervalUnitValid(valid: Boolean) {
		val stroke = if (valid) DrawableIds.bg_rounded_key else DrawableIds.bg_rounded_key_error
		val color = if (valid) ColorRes.text_primary else ColorRes.text_error
		binding.unitSelectTalviRioDeliveryIntervalLayout.setBackgroundResource(stroke)
		with(binding.unitTalviRioDeliveryIntervalTextView) { setTextColor(ContextCompat.getColor(context, color)) }
	}

	/**
	 * Called by the popup on open and close. Closing resets the background to the normal one,
	 * which clears any error stroke from setIntervalUnitValid(false).
	 */
	private fun setUnitOpen(isOpen: Boolean) {
		if (isOpen) with(binding.unitSelectTalviRioDeliveryIntervalLayout) {
			elevation = 1f
			setBackgroundResource(DrawableIds.bg_rounded_elevated)
			binding.unitTalviRioDeliveryIntervalTextView.text = getAppString(StringResources.interval_unit_selecting)
		} else with(binding.unitSelectTalviRioDeliveryIntervalLayout) {
			elevation = 0f
			setBackgroundResource(DrawableIds.bg_rounded_key)
			unitHint?.let { binding.unitTalviRioDeliveryIntervalTextView.text = it }
		}
	}

	private fun setHintTexts(unit: Period) {
		// Days and months share the same hint; only weeks has its own. The footer differs for each
		// unit.
		val `when`: Pair<String, String> = when (unit) {
			DAYS   -> Pair(getAppString(StringResources.interval_value_hint),
				getAppString(StringResources.interval_value_footer_days))
			WEEKS  -> Pair(getAppString(StringResources.interval_value_hint_weeks),
				getAppString(StringResources.interval_value_footer_weeks))
			MONTHS -> Pair(getAppString(StringResources.interval_value_hint),
				getAppString(StringResources.interval_value_footer_months))
		}
		binding.hintText.text = `when`.first
		binding.hintText.visibility = View.VISIBLE
		binding.footerText.text = `when`.second
		binding.footerText.visibility = View.VISIBLE
	}

	private fun setIntervalValueValid(valid: Boolean) {
		val stroke = if (valid) DrawableIds.bg_rounded_key else DrawableIds.bg_rounded_input_error
		binding.inputField.setBackgroundResource(stroke)
	}

	// Shows the date reached after the given number of units from today, with the date in bold
	private fun setIntervalResultText(value: Int, unit: Period) {
		val calendar = Calendar.getInstance()
		calendar.time = Date()
		// Example: WEEKS with value 3 adds daysPerUnit × 3 days. MONTHS adds calendar months, and
		// Calendar clamps the day to the length of the target month.
		when (unit) {
			DAYS,
			WEEKS  -> calendar.add(Calendar.DATE, unit.daysPerUnit * value)
			MONTHS -> calendar.add(Calendar.MONTH, value)
		}
		val resultFull = DateFormatUtils.toRuDotDateString(calendar.time.toLocalDate())
		val text = context.getString(StringResources.interval_result_date, resultFull)
		showResult(buildBoldSpan(text, resultFull))
	}

	private fun setIntervalResultVisibility(visible: Boolean) {
		val visibility = toVisibility(visible)
		binding.resultValueTalviRioDeliveryIntervalTextView.visibility = visibility
		binding.resultDividerTalviRioDeliveryIntervalView.visibility = visibility
	}

	/**
	 * setIntervalValue(0) clears the field, whose watcher hides the result; the text for zero
	 * units (today) is still prepared but kept hidden.
	 */
	private fun resetInterval() {
		value = null
		unit?.let {
			setIntervalValue(0)
			setIntervalResultText(0,
				it)
			setIntervalResultVisibility(false)
		}
	}

	/**
	 * Codes of zero or less are ignored. If findByCode gives null, unit becomes null and the
	 * labels keep their old text.
	 */
	private fun setIntervalUnit(code: Int) {
		if (code > 0) {
			unit = Period.findByCode(code)
			unit?.let {
				unitHint = "$unitLabel\n${it.label}"
				showMessage(unitHint)
				setHintTexts(it)
			}
		}
	}

	private fun initPresenter() {
		// The popup reports the chosen entry as its label string and reports open or close to
		// setUnitOpen.
		val popup = DropdownPopup(
			context,
			binding.unitTalviRioDeliveryIntervalTextView,
			unitNames,
			{ position -> selectUnit(position) },
			{ visible -> setUnitOpen(visible) },
		)
		unitPresenter = popup
		binding.unitSelectTalviRioDeliveryIntervalLayout.setOnClickListener {
			unitPresenter?.show()
		}
	}

	/**
	 * Clears the unit error style, but leaves the unit text, hints and result to the host's next
	 * state.
	 */
	private fun selectUnit(position: String) {
		setIntervalUnitValid(true)
		unit = Period.findByLabel(position)
		unit?.let {
			eventListener?.invoke(PeriodEvent.UnitSelected(it.code))
		}
	}

	/**
	 * Positive values are written with the cursor at the end; the watcher then sanitizes them and
	 * reports them. Zero or negative values clear the field and keep only the hints.
	 */
	private fun setIntervalValue(value: Int) {
		if (value > 0) {
			this.value = value
			val valueText = value.toString()
			with(binding.inputField) {
				setText(valueText)
				setSelection(valueText.length)
			}
			unit?.let {
				setHintTexts(it)
				setIntervalResultText(value,
					it)
				setIntervalResultVisibility(true)
			}
		} else {
			this.value = null
			binding.inputField.setText("")
			unit?.let {
				setHintTexts(it)
			}
		}
	}

	/**
	 * Only one listener is kept, and each call replaces the previous one.
	 */
	fun setOnViewEventListener(listener: (PeriodEvent) -> Unit) {
		this.eventListener = listener
	}


	/** TalviRioSettingPeriodView's name for [setViewState]. */
	fun setState(state: IntervalViewState) = setViewState(state)
}
