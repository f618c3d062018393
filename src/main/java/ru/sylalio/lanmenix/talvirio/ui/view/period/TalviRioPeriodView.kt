/*
 * A form view where the user picks a period unit (days, weeks or months) from a dropdown and types
 * a count. It then shows the end date counted from today and checks the count against a per-unit
 * maximum. The chosen unit's title in selectedPeriod is the shared state that drives the labels,
 * the end date, validation and the request codes. Callers restore a saved period with
 * setPeriodType before setPeriodCount, because the end date renders only once a unit is known.
 * They read the period back with getPeriodFromRequest and getPeriodValue, where 3, 2 and 1 stand
 * for days, weeks and months.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.period

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.ViewOffersSubscriptionPeriodBinding
import dates.dateToString
import formatting.Formatters
import model.PeriodUnit
import offersresources.OffersStrings
import uikit.ColorResources
import uikit.DrawableResources
import uikit.DropDownSpinner
import utils.resourceString
import java.util.Calendar
import java.util.Date

internal class TalviRioPeriodView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the title of the chosen unit, or null until one is picked or restored. Every end-date
     * and validation path falls back to "" when it is null, and "" matches no unit.
     */
    private var selectedPeriod: String? = null

    private val binding: ViewOffersSubscriptionPeriodBinding =
        ViewOffersSubscriptionPeriodBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only validatePeriodCount writes this flag, so it stays false until a count has been checked
     * against a chosen unit.
     */
    var periodIsValid = false

    init {
        initPeriodSpinner()
    }

    private fun initPeriodSpinner() {
        val periods = listOf(PeriodUnit.DAYS.title, PeriodUnit.WEEKS.title, PeriodUnit.MONTHS.title)
        val spinner = DropDownSpinner(
            context,
            binding.periodUnitText,
            periods,
            { applyPeriodUnit(it) },
            { setSpinnerOpen(it) }
        )

        // The default "1" is set before the watcher is attached, so no end date is rendered at
        // startup.
        binding.periodCountInput.setText("1")

        binding.periodCountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty text skips both steps, so the end date and periodIsValid keep their previous
            // values.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    renderPeriodEndDate(selectedPeriod ?: "", s.toString().toInt())
                    validatePeriodCount(s.toString().toInt(), selectedPeriod ?: "")
                }
            }
        })

        binding.periodUnitSpinner.setOnClickListener {
            spinner.show()
        }
    }

    /**
     * When open, the field is raised, fills its parent centred and shows the open hint. When
     * closed, it shows the placeholder and hides the info group if no unit is chosen; otherwise it
     * shows the unit's title and sits at the bottom.
     */
    private fun setSpinnerOpen(isOpen: Boolean) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.BOTTOM }
        val layoutParamsOpen = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { gravity = Gravity.CENTER }
        if (isOpen) {
            binding.periodUnitSpinner.elevation = 1f
            binding.periodUnitSpinner.setBackgroundResource(DrawableResources.spinnerOpenBackground)
            binding.beforePeriodSelectionInfoGroup.visibility = VISIBLE
            binding.titlePeriodUnitSettingTalviRioTextView.visibility = GONE
            binding.periodUnitText.text = resourceString(OffersStrings.periodUnitOpenHint)
            binding.periodUnitText.layoutParams = layoutParamsOpen
        } else {
            binding.periodUnitSpinner.elevation = 0f
            if (selectedPeriod == null) {
                binding.beforePeriodSelectionInfoGroup.visibility = GONE
                binding.periodUnitText.text = resourceString(OffersStrings.periodUnitPlaceholder)
            } else {
                binding.titlePeriodUnitSettingTalviRioTextView.visibility = VISIBLE
                binding.periodUnitText.layoutParams = params
                binding.periodUnitText.text = selectedPeriod
            }
            binding.periodUnitSpinner.setBackgroundResource(DrawableResources.fieldBackground)
        }
    }

    /**
     * Only the first occurrence of boldPart is made bold; if it is not found, the text comes back
     * unstyled.
     */
    private fun highlightBoldPart(fullText: String, boldPart: String): SpannableString {
        val spannable = SpannableString(fullText)

        val startIndex = fullText.indexOf(boldPart)
        if (startIndex != -1) {
            val endIndex = startIndex + boldPart.length
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }


    /**
     * The dropdown calls this when the user picks a unit. It relabels the count field and
     * refreshes the end date and validity for the count already typed.
     */
    private fun applyPeriodUnit(item: String) {
        selectedPeriod = item
        setPeriod(PeriodUnit.fromTitle(item))
        val currentCount = binding.periodCountInput.text
        if (currentCount != null && currentCount.isNotEmpty()) {
            renderPeriodEndDate(selectedPeriod ?: "", currentCount.toString().toInt())
            validatePeriodCount(currentCount.toString().toInt(), selectedPeriod ?: "")
        }
        if (binding.periodCountInput.text != null && binding.periodCountInput.text?.isNotEmpty() == true) {
            validatePeriodCount(binding.periodCountInput.text.toString().toInt(), selectedPeriod ?: "")
        }

        binding.titlePeriodUnitSettingTalviRioTextView.visibility = VISIBLE
        binding.periodUnitText.text = item
        binding.periodUnitText.setTextColor(
            ContextCompat.getColor(
                binding.periodUnitText.context,
                ColorResources.selectedTextColor
            )
        )
        binding.beforePeriodSelectionInfoGroup.visibility = VISIBLE
    }

    /**
     * The maximum is 90 for days, 52 for weeks and 12 for months, so 53 weeks is invalid. An
     * unknown unit gives a null maximum and is always invalid, and so is a count of 0.
     */
    private fun validatePeriodCount(valueCount: Int, selectedPeriod: String) {
        // Largest allowed count per period unit
        val max = mapOf(
            PeriodUnit.DAYS.title to 90,
            PeriodUnit.WEEKS.title to 52,
            PeriodUnit.MONTHS.title to 12
        )[selectedPeriod]

        val isValid = (max != null) &&
                (valueCount in 1..max) &&
                (binding.periodCountInput.text != null) && (binding.periodCountInput.text?.isNotEmpty() == true)

        periodIsValid = isValid
        setPeriodCountIsValid(isValid)
    }

    /**
     * The end date is counted from now. Weeks become days, so 3 weeks adds 21 days. Months add
     * the count in months. An unknown title returns early and leaves the
     * previous text.
     */
    private fun renderPeriodEndDate(selectedPeriod: String, value: Int) {
        val calendar = Calendar.getInstance()
        calendar.time = Date()

        when {
            selectedPeriod == PeriodUnit.DAYS.title -> {
                val res = Triple(OffersStrings.endDateDays, value, false)
                calendar.add(Calendar.DATE, res.second)
            }
            selectedPeriod == PeriodUnit.WEEKS.title -> {
                val res = Triple(OffersStrings.endDateWeeks, value * 7, false)
                calendar.add(Calendar.DATE, res.second)
            }
            selectedPeriod == PeriodUnit.MONTHS.title -> {
                val res = Triple(OffersStrings.endDateMonths, value, true)
                calendar.add(Calendar.MONTH, res.second)
            }
            else -> return
        }
        // The formatted date is found inside the full sentence and made bold. Adding one month to
        // 31 January lands on the last day of February, because Calendar clamps the day to the
        // month's length.
        val date = calendar.time
        val formatted = Formatters.formatDate(dateToString(date))
        val result = context.getString(OffersStrings.periodEndDateFormat, formatted)
        binding.periodEndDateText.text = highlightBoldPart(result, formatted)
    }

    /**
     * Picks the label before the count and the hint after it, matching the labels the subscription
     * list builds for the same unit.
     */
    private fun setPeriod(period: PeriodUnit) {
        val titleText = when (period) {
            PeriodUnit.DAYS -> resourceString(OffersStrings.periodPrefix) to resourceString(OffersStrings.periodSuffixDays)
            PeriodUnit.WEEKS -> resourceString(OffersStrings.periodPrefixWeeks) to resourceString(OffersStrings.periodSuffixWeeks)
            PeriodUnit.MONTHS -> resourceString(OffersStrings.periodPrefix) to resourceString(OffersStrings.periodSuffixMonths)
        }

        binding.periodNameText.text = titleText.first
        binding.periodCountHintText.text = titleText.second
    }

    private fun setPeriodCountIsValid(isValid: Boolean) {
        val resource = if (isValid) DrawableResources.fieldBackground else DrawableResources.countFieldErrorBackground
        binding.periodCountInput.setBackgroundResource(resource)
    }

    /**
     * Callers use this to flag a missing unit: it switches the spinner to its error background and
     * the text to the error colour, or back to the defaults.
     */
    fun setPeriodUnSelectedIsValid(isValid: Boolean) {
        val resource = if (isValid) DrawableResources.fieldBackground else DrawableResources.spinnerErrorBackground
        val resourceForText = if (isValid) ColorResources.defaultTextColor else ColorResources.errorTextColor
        binding.periodUnitSpinner.setBackgroundResource(resource)
        binding.periodUnitText.setTextColor(
            ContextCompat.getColor(
                context,
                resourceForText
            )
        )
    }

    /**
     * setText fires the watcher, which renders the end date and validates the count when the text
     * is non-empty. This method then renders the end date once more.
     */
    fun setPeriodCount(count: Int) {
        binding.periodCountInput.setText(count.toString())
        renderPeriodEndDate(selectedPeriod ?: "", count)
    }

    /**
     * Turns request codes 3, 2 and 1 into unit titles, the reverse of getPeriodFromRequest; any
     * other code clears the selection. Closing the spinner then shows either the chosen title or
     * the placeholder.
     */
    fun setPeriodType(type: Int) {
        selectedPeriod = when (type) {
            3 -> PeriodUnit.DAYS.title
            2 -> PeriodUnit.WEEKS.title
            1 -> PeriodUnit.MONTHS.title
            else -> null
        }
        setPeriod(PeriodUnit.fromTitle(selectedPeriod ?: ""))
        setSpinnerOpen(false)
        binding.beforePeriodSelectionInfoGroup.visibility = VISIBLE
    }

    fun setDeliveryIntervalVisible(interval: String) {
        binding.deliveryIntervalSettingTalviRioLayout.visibility = VISIBLE
        binding.deliveryIntervalText.text = interval
    }

    /**
     * Returns 0 when no unit is chosen.
     */
    fun getPeriodFromRequest(): Int {
        return when (selectedPeriod) {
            PeriodUnit.DAYS.title -> 3
            PeriodUnit.WEEKS.title -> 2
            PeriodUnit.MONTHS.title -> 1
            else -> 0
        }
    }

    /**
     * Empty text returns 0 after validating 0. That check fails, so the count field switches to
     * its error background and periodIsValid becomes false.
     */
    fun getPeriodValue(): Int {
        val currentCount = binding.periodCountInput.text
        if (currentCount != null && currentCount.isNotEmpty()) {
            return currentCount.toString().toInt()
        }
        validatePeriodCount(currentCount.toString().toIntOrNull() ?: 0, selectedPeriod ?: "")
        return 0
    }

    internal companion object
}
