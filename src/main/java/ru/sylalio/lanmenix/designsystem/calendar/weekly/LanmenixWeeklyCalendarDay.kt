/*
 * Draws one day cell of the weekly calendar as a centred, clickable text view. bind stores the
 * state in the view's tag, copies its day type and today flag, and restyles the cell. applyDayType
 * then picks the text appearance, background drawable and text color from those two values.
 */
package ru.sylalio.lanmenix.designsystem.calendar.weekly

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.resources2.AppStyles
import app.resources2.ColorRes
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.designsystem.calendar.CalendarDayView
import ru.sylalio.lanmenix.designsystem.calendar.CalendarItemViewState
import ru.sylalio.lanmenix.designsystem.calendar.DayType
import app.ui.DimensionUtils

class LanmenixWeeklyCalendarDay @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr), CalendarDayView {
    private val regularColor =
        ContextCompat.getColor(context, ColorRes.dayText)
    private val selectedColor =
        ContextCompat.getColor(context, ColorRes.dayTextSelected)
    private val todayTextColor = ContextCompat.getColor(context, ColorRes.dayTextToday)

    /**
     * A day cell type
     */
    var dayType: DayType = DayType.REGULAR

    /**
     * Set whether the day represents a current day
     */
    var today: Boolean = false

    /**
     * Setting it writes the number as the cell's text.
     */
    var dayOfMonth: Int = 1
        set(value) {
            text = value.toString()
            field = value
        }

    /**
     * Reads the state that bind stored; bind checks tag for null first because this cast fails
     * before any state has been stored.
     */
    override val state: CalendarItemViewState
        get() = tag as CalendarItemViewState

    override fun bind(state: CalendarItemViewState) {
        // Skips all restyling when an equal state is bound again.
        if (tag != null && this.state == state) return
        tag = state
        dayType = state.dayType
        today = state.today
        applyDayType()
        dayOfMonth = state.date.dayOfMonth
    }

    init {
        lineHeight = DimensionUtils.spToPx(20f)
        isAllCaps = true
        gravity = Gravity.CENTER

        isFocusable = true
        isClickable = true

        // Styles the cell as REGULAR and not today until the first bind.
        applyDayType()
    }

    private fun applyDayType(type: DayType = dayType) {
        // Today and SELECTED cells get the accent appearance.
        TextViewCompat.setTextAppearance(
            this,
            if (!today && type != DayType.SELECTED) AppStyles.dayText else AppStyles.dayTextAccent
        )
        val (color, backgroundDrawable) = when (type) {
            DayType.REGULAR -> regularColor to ColorDrawable(Color.WHITE)
            DayType.OUTLINED -> regularColor to ContextCompat.getDrawable(
                context,
                DrawableIds.dayOutlined
            )
            DayType.FILLED -> regularColor to ContextCompat.getDrawable(
                context,
                DrawableIds.dayFilled
            )
            DayType.SELECTED -> selectedColor to ContextCompat.getDrawable(
                context,
                DrawableIds.daySelected
            )
        }
        setBackground(backgroundDrawable)
        // The color is set after the appearance so that any color from the style is overridden:
        // SELECTED uses selectedColor, a today cell otherwise uses todayTextColor, and other cells
        // use regularColor.
        setTextColor(if (today && type != DayType.SELECTED) todayTextColor else color)
    }
}
