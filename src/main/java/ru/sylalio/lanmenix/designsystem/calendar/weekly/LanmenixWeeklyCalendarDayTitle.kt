/*
 * Shows a weekday heading in a weekly calendar row: the short Russian name of a day of week,
 * coloured with the accent when that day is today. Initial values come from XML attributes in
 * init. Later, bind stores the bound day item in the view's tag, and the state property reads it
 * back from there.
 */
package ru.sylalio.lanmenix.designsystem.calendar.weekly

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import ru.sylalio.lanmenix.designsystem.calendar.CalendarDayView
import ru.sylalio.lanmenix.designsystem.calendar.CalendarItemViewState as CalendarDay
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import app.resources2.AppStyles
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.DimensionUtils

class LanmenixWeeklyCalendarDayTitle @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attributeSet, defStyleAttr), CalendarDayView {
    private val normalColor = ContextCompat.getColor(context, ColorRes.textDefault)
    private val todayColor = ContextCompat.getColor(context, ColorRes.accent)
    private var today = false

    /**
     * Uses java.time numbering, Monday = 1 through Sunday = 7. Out-of-range input is clamped, so 0
     * shows Monday and 9 shows Sunday.
     */
    var dayOfWeek: Int = 1
        set(dayOfWeek) {
            val finalDayOfWeek = dayOfWeek.coerceIn(1, 7)
            text = DayOfWeek.of(finalDayOfWeek)
                .getDisplayName(TextStyle.SHORT, Locale("ru", "RU"))
            field = finalDayOfWeek
        }

    /**
     * Valid only after bind has stored an item, because casting a null tag to a non-null type
     * throws.
     */
    override val state: CalendarDay
        get() = tag as CalendarDay

    var isToday: Boolean
        get() = today
        set(isSelected) {
            setTextColor(if (isSelected) todayColor else normalColor)
            today = isSelected
        }

    override fun bind(day: CalendarDay) {
        // Skips work when an equal item is already shown. The tag check must come first so that
        // state is never read on an empty tag.
        if (tag != null && this.state == day) return
        tag = day
        dayOfWeek = day.date.dayOfWeek.value
        isToday = day.isToday
    }

    private companion object {}

    /**
     * Runs after the colour fields above are initialised, so setting isToday here can already pick
     * a colour. The typed array is recycled even if reading it throws.
     */
    init {
        context
            .obtainStyledAttributes(attributeSet, ResourceIds.weeklyCalendarDayTitle)
            .also {
                try {
                    dayOfWeek = it.getInt(ResourceIds.weeklyCalendarDayTitleDayOfWeek, 1).coerceIn(1, 7)
                    isToday = it.getBoolean(ResourceIds.weeklyCalendarDayTitleIsToday, false)
                } finally {
                    it.recycle()
                }
            }
        TextViewCompat.setTextAppearance(this, AppStyles.weeklyDayTitleText)
        setLineHeight(DimensionUtils.spToPx(16.toFloat()))
        isAllCaps = true
        this.gravity = Gravity.CENTER
        this.isFocusable = true
        this.isClickable = true
        invalidate()
    }
}
