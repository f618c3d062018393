/*
 * Defines period units, each with a code, a localized label, a maximum count and a number of days
 * per unit. Looking one up by label or by code falls back to DAYS when nothing matches.
 */
package periods

import app.ui.getAppString
import app.resources2.StringRes

enum class Period(val code: Int, val label: String, val maxCount: Int, val daysPerUnit: Int) {
    DAYS(3, getAppString(StringRes.periodDays), 90, 1),
    WEEKS(2, getAppString(StringRes.periodWeeks), 52, 7),
    MONTHS(1, getAppString(StringRes.periodMonths), 12, 30);

    companion object {
        fun fromLabel(description: String) = entries.find { it.label == description } ?: DAYS

        fun fromCode(code: Int) = entries.find { it.code == code } ?: DAYS
    }
}
