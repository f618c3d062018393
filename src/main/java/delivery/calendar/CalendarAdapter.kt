/*
 * Shows a calendar week by week in a RecyclerView, where each item is a DayStateList that
 * DayDiffCallback compares and that is bound into a CalendarViewHolder inflated from the weekly
 * layout. The holder reports taps to selectionListener. firstDate and lastDate read the ends of
 * the current list.
 */
package delivery.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.resources2.LayoutIds
import ru.sylalio.lanmenix.designsystem.calendar.CalendarItemViewState as CalendarDay
import java.time.LocalDate

class CalendarAdapter(
    private val selectionListener: (Int, CalendarDay) -> Unit
) : ListAdapter<DayStateList, CalendarViewHolder>(DayDiffCallback) {

    /**
     * Needs a non-empty list, since getItem(0) throws when nothing has been submitted.
     */
    val firstDate: LocalDate
        get() = getItem(0).startDate

    val lastDate: LocalDate
        get() = getItem(itemCount - 1).endDate

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * With payloads, only the first one is used, and only if it is a DayStateList; any other
     * payload leaves the row as it is.
     */
    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.bind(getItem(position))
        } else {
            (payloads.first() as? DayStateList)?.let(holder::bind)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.weeklyCalendarItem, parent, false)
        return CalendarViewHolder(itemView, selectionListener)
    }

    private object DayDiffCallback : DiffUtil.ItemCallback<DayStateList>() {
        // Two weeks are the same item when their first and last dates match.
        override fun areItemsTheSame(oldItem: DayStateList, newItem: DayStateList): Boolean {
            return oldItem.first().date.isEqual(newItem.first().date)
                && oldItem.last().date.isEqual(newItem.last().date)
        }

        override fun areContentsTheSame(oldItem: DayStateList, newItem: DayStateList): Boolean {
            // ArrayList equality: same size and pairwise equal CalendarDay states.
            return oldItem == newItem
        }
    }
}
