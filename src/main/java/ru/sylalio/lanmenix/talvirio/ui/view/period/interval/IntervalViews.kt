package ru.sylalio.lanmenix.talvirio.ui.view.period.interval

import android.view.View
import android.widget.TextView
import app.binding.EditTextFormBinding
import app.format.DateFormatUtils
import java.time.LocalDate
import periods.Period

// TalviRioDeliveryIntervalView's names for the form's views: the unit picker is the title text (tapped to open
// the unit list), the count is typed into the input field, the resulting date shows under the divider.
internal val EditTextFormBinding.unitTalviRioDeliveryIntervalTextView: TextView get() = titleText
internal val EditTextFormBinding.unitSelectTalviRioDeliveryIntervalLayout: View get() = titleText
internal val EditTextFormBinding.valueTalviRioDeliveryIntervalLayout: View get() = inputField
internal val EditTextFormBinding.resultDividerTalviRioDeliveryIntervalView: View get() = divider
internal val EditTextFormBinding.resultValueTalviRioDeliveryIntervalTextView: TextView get() = subtitleText

internal fun Period.Companion.findByCode(code: Int): Period = fromCode(code)
internal fun Period.Companion.findByLabel(label: String): Period = fromLabel(label)

internal fun DateFormatUtils.toRuDotDateString(date: LocalDate): String = formatDotDate(date)
