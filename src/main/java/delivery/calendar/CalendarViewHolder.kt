/*
 * Binds one week row by looking up seven title views and seven day views by ID and filling them
 * pairwise from a DayStateList. Both view lists share one click listener, set in init. On a tap it
 * passes the holder's adapter position and the tapped view's state to the callback given to the
 * constructor.
 */
package delivery.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import ru.sylalio.lanmenix.designsystem.calendar.CalendarItemViewState as CalendarDay
import ru.sylalio.lanmenix.designsystem.calendar.CalendarDayView
import ru.sylalio.lanmenix.designsystem.calendar.weekly.LanmenixWeeklyCalendarDay
import ru.sylalio.lanmenix.designsystem.calendar.weekly.LanmenixWeeklyCalendarDayTitle

class CalendarViewHolder(
    view: View,
    onClickListener: (Int, CalendarDay) -> Unit,
) : RecyclerView.ViewHolder(view) {

    private val titleViews = listOf(
        ViewIds.firstDayTitle,
        ViewIds.secondDayTitle,
        ViewIds.thirdDayTitle,
        ViewIds.fourthDayTitle,
        ViewIds.fifthDayTitle,
        ViewIds.sixthDayTitle,
        ViewIds.seventhDayTitle,
    ).map { view.findViewById<LanmenixWeeklyCalendarDayTitle>(it) }

    private val dayViews = listOf(
        ViewIds.firstDay,
        ViewIds.secondDay,
        ViewIds.thirdDay,
        ViewIds.fourthDay,
        ViewIds.fifthDay,
        ViewIds.sixthDay,
        ViewIds.seventhDay,
    ).map { view.findViewById<LanmenixWeeklyCalendarDay>(it) }

    private val clickListener = View.OnClickListener { view ->
        onDayClick(
            function = onClickListener,
            holder = this,
            view = view
        )
    }

    init {
        (titleViews + dayViews).forEach { it.setOnClickListener(clickListener) }
    }

    /**
     * Entry i goes to the i-th title and day view, so the list may hold at most seven days; views
     * past a shorter list keep their earlier binding.
     */
    fun bind(state: DayStateList) {
        for (i in state.indices) {
            val day = state[i]
            titleViews[i].bind(day)
            dayViews[i].bind(day)
        }
    }

    private fun onDayClick(
        function: (Int, CalendarDay) -> Unit,
        holder: CalendarViewHolder,
        view: View,
    ) {
        // Taps on views that are not a CalendarDayView are ignored; adapterPosition is NO_POSITION
        // (-1) while the holder is detached or waiting for layout.
        val calendarDayView = (view as? CalendarDayView) ?: return
        function(holder.adapterPosition, calendarDayView.state)
    }
}
