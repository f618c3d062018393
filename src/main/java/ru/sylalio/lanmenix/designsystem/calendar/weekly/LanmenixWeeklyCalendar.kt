/*
 * Shows a horizontally paged strip of weeks under a date label, and keeps the adapter's list at a
 * fixed window of week items that slides as the user scrolls. setup must run first: it installs
 * the day-type provider and callbacks, builds the first weeks around a date and wires up the
 * RecyclerView, snap helper and scroll listener. A tap on a day goes through the adapter's click
 * lambda to selectDate, which refreshes the affected cells and pages to the week that holds the
 * new date. Scrolling to either edge builds one new week and drops the one at the other end, and
 * each new span is reported through onDateRangeRequested so the caller can answer with
 * requestRange, which rebuilds the overlapping weeks in place.
 */
package ru.sylalio.lanmenix.designsystem.calendar.weekly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.PagerSnapHelper
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds
import ru.sylalio.lanmenix.designsystem.calendar.CalendarItemViewState
import ru.sylalio.lanmenix.designsystem.calendar.DateRange
import ru.sylalio.lanmenix.designsystem.calendar.DayType
import app.ui.DimensionUtils
import app.util2.DateRanges
import app.util2.WeekItemDecoration
import delivery.calendar.CalendarAdapter
import delivery.calendar.DayStateList
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LanmenixWeeklyCalendar(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * A date that's currently selected
     */
    private var selectedDateValue = LocalDate.now()

    /**
     * Function that determines the day type for a date
     */
    var dayTypeProvider: (LocalDate) -> DayType = { date ->
        if (date.isEqual(selectedDateValue)) {
            // With this default provider, only the date equal to the current selection is
            // SELECTED; setup replaces this lambda with the caller's provider.
            DayType.SELECTED
        } else {
            DayType.REGULAR
        }
    }

    /**
     * Callback that is invoked when the user selects a date
     */
    var onDateChosen: (LocalDate) -> Unit = {}

    /**
     * Callback that is invoked when the adapter requires a new data range
     */
    var onDateRangeRequested: (DateRange) -> Unit = {}

    private val weekRecycler: RecyclerView
    private val dateLabel: TextView
    /**
     * Snaps scrolling to one week item at a time; selectDate and the idle-scroll handler ask it
     * which item is currently snapped.
     */
    private val snapHelper: PagerSnapHelper =
        PagerSnapHelper()

    /**
     * Each day tap passes the tapped cell's state, and only its date is used.
     */
    private val adapter =
        CalendarAdapter { _: Int, itemState: CalendarItemViewState -> selectDate(itemState.date) }

    /**
     * Callback that is invoked when the user scrolls through the calendar.
     */
    var onWeekScrolled: (Pair<LocalDate, LocalDate>, Pair<LocalDate, LocalDate>) -> Unit =
        { _, _ -> }

    /**
     * Get currently selected date
     */
    val selectedDate: LocalDate
        get() = selectedDateValue

    init {
        LayoutInflater.from(context)
            .inflate(LayoutIds.weeklyCalendarView, this, true)

        orientation = VERTICAL

        dateLabel = findViewById(ViewIds.dateLabel)
        weekRecycler = findViewById(ViewIds.weekRecycler)
    }

    private fun selectDate(date: LocalDate) {
        // Returns early for the current selection, so onDateChosen fires only on a real change;
        // the caller is told before any cell or label changes.
        if (date.isEqual(selectedDateValue)) return
        val prevDate = selectedDateValue

        onDateChosen(date)

        // The previous cell is refreshed while the selection still points at it, and the new cell
        // after setSelectedDate, each with whatever dayTypeProvider returns at that moment.
        updateDayType(prevDate, dayTypeProvider(prevDate))
        setSelectedDate(date)
        updateDayType(date, dayTypeProvider(date))

        // If the chosen date lies outside the snapped week, pages one item toward it; for example,
        // with the snapped week 3 to 9, a tap on 10 scrolls to pos + 1. Nothing scrolls when no
        // view is snapped.
        weekRecycler.layoutManager?.let { snapHelper.findSnapView(it) }?.let {
            val pos = weekRecycler.getChildAdapterPosition(it)
            val range = adapter.currentList[pos].range
            val from = range.first
            val to = range.second
            when {
                date < from -> weekRecycler.smoothScrollToPosition(pos - 1)
                date > to -> weekRecycler.smoothScrollToPosition(pos + 1)
            }
        }
    }

    /**
     * Gives the today string followed by "5 March" for the current day, or just "5 March" for a
     * date two or more days away; month names follow the default locale.
     */
    private fun formatDateLabel(date: LocalDate): String {
        val currentDate = LocalDate.now()
        val prefix = when {
            date.isEqual(currentDate) -> context.getString(StringRes.today)
            date.isEqual(currentDate.minusDays(1)) -> context.getString(StringRes.yesterday)
            date.isEqual(currentDate.plusDays(1)) -> context.getString(StringRes.tomorrow)
            else -> ""
        }
        val suffix = date.format(DateTimeFormatter.ofPattern("d MMMM"))
        return prefix + suffix
    }

    /**
     * Used by requestRange to rebuild a week from its own date range with fresh day types.
     */
    private fun DateRange.buildDayStates(): List<CalendarItemViewState> {
        return dates()
            .map { date ->
                CalendarItemViewState(
                    date,
                    dayTypeProvider(date)
                )
            }
    }

    /**
     * Builds one week item from the days DateRanges.datesBetween yields between from and to, each
     * typed by the current dayTypeProvider.
     */
    private fun buildWeekItem(from: LocalDate, to: LocalDate): DayStateList {
        return DateRanges
            .datesBetween(from, to)
            .map { date ->
                CalendarItemViewState(
                    date,
                    dayTypeProvider(date)
                )
            }
            .let { DayStateList(it) }
    }

    /**
     * The dates from DateRanges.datesInWeeks around date are split into groups of seven, one
     * adapter item per week; the scroll listener treats positions 0 and 2 as the edges and scrolls
     * to position 1.
     */
    private fun buildWeekList(date: LocalDate): List<DayStateList> {
        return DateRanges
            .datesInWeeks(date, 1, 1)
            .map { itDate ->
                CalendarItemViewState(
                    date = itDate,
                    dayType = dayTypeProvider(itDate)
                )
            }
            .chunked(7) { DayStateList(it) }
    }

    /**
     * The label text and the stored value change together; no cell is refreshed here, so callers
     * do that through updateDayType or a rebuilt list.
     */
    private fun setSelectedDate(value: LocalDate) {
        dateLabel.text = formatDateLabel(value)
        selectedDateValue = value
    }

    /**
     * Slides the window back one week: if the first date is 10, the new item covers 3 to 9. The
     * last item is removed so the item count stays the same, and then the new range is requested.
     */
    private fun prependWeek() {
        val first = adapter.firstDate
        val (from, to) = first.minusWeeks(1) to first.minusDays(1)
        val week = buildWeekItem(from, to)
        adapter.submitList(adapter.currentList.toMutableList().apply {
            if (isNotEmpty()) removeAt(lastIndex)
            add(0, week)
        })
        onDateRangeRequested(DateRange.of(from, to))
    }

    /**
     * Mirror of prependWeek: if the last date is 16, the new item covers 17 to 23, and the first
     * item is dropped.
     */
    private fun appendWeek() {
        val last = adapter.lastDate
        val (from, to) = last.plusDays(1) to last.plusWeeks(1)
        val week = buildWeekItem(from, to)
        adapter.submitList(adapter.currentList.toMutableList().apply {
            if (isNotEmpty()) removeAt(0)
            add(week)
        })
        onDateRangeRequested(DateRange.of(from, to))
    }

    fun loadDate(
        date: LocalDate,
        chooseAsSelected: Boolean
    ) {
        // Moving the selection before the list is built means the new cells are typed with it.
        if (chooseAsSelected) {
            setSelectedDate(date)
        }
        val weeks = buildWeekList(date)
        // The empty list goes in first so the adapter drops all the old items before it receives
        // the new weeks.
        adapter.submitList(listOf())
        adapter.submitList(weeks)
        onDateRangeRequested(
            DateRange.of(
                weeks.first().startDate,
                weeks.last().endDate
            )
        )
    }

    /**
     * Changes one cell in place. It finds the first week item that contains date, or returns if
     * none is loaded, swaps in a copy of that day's state and notifies the item, because the list
     * object the adapter holds stays the same.
     */
    fun updateDayType(date: LocalDate, type: DayType) {
        val (pos, weekStates) = adapter
            .currentList
            .withIndex()
            .firstOrNull { it.value.any { day -> day.date.isEqual(date) } } ?: return
        val dateIndex = weekStates.indexOfFirst { it.date.isEqual(date) }
        weekStates[dateIndex] = weekStates[dateIndex].copy(dayType = type)
        adapter.notifyItemChanged(pos)
    }

    fun setup(
        date: LocalDate,
        provider: (LocalDate) -> DayType,
        dateRequested: (DateRange) -> Unit,
        processor: (LocalDate) -> Unit
    ) {
        // The label and selection are set before the provider is swapped, and the week list is
        // built after it, so the first cells use the caller's provider.
        setSelectedDate(date)
        dayTypeProvider = provider
        onDateChosen = processor
        onDateRangeRequested = dateRequested

        val weekStates = buildWeekList(date)

        adapter.submitList(weekStates)

        weekRecycler.apply {
            layoutManager = LinearLayoutManager(
                context,
                HORIZONTAL,
                false
            ).apply {
                // Starts on the middle item, the week around date.
                scrollToPosition(1)
            }
            this.adapter = this@LanmenixWeeklyCalendar.adapter
        }

        snapHelper.attachToRecyclerView(weekRecycler)

        (weekRecycler.itemAnimator as SimpleItemAnimator)
            .setSupportsChangeAnimations(false)

        weekRecycler.addItemDecoration(
            WeekItemDecoration(
                itemSpacing = DimensionUtils.dpToPx(8f)
            )
        )

        weekRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Once scrolling stops, the snapped item's range becomes selectedWeek, whose
                // setter decides whether onWeekScrolled fires.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.layoutManager?.let { snapHelper.findSnapView(it) }?.let { view ->
                        recyclerView.layoutManager?.let { layoutManager ->
                            selectedWeek =
                                adapter.currentList[layoutManager.getPosition(view)].range
                        }
                    }
                }
            }

            // Adds the adjacent week once the first or the last item comes into view
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // A leftward scroll that shows item 0 prepends a week, and a rightward scroll that
                // shows item 2 appends one; each call slides the window by one week.
                when {
                    dx < 0 && layoutManager.findFirstVisibleItemPosition() == 0 -> prependWeek()
                    dx > 0 && layoutManager.findLastVisibleItemPosition() == 2 -> appendWeek()
                }
            }
        })

        // Tapping the label jumps to today: it reports the date, rebuilds the weeks around it as
        // the selection, and scrolls to the middle item in a post so this runs after the new list
        // is in place.
        dateLabel.setOnClickListener { view ->
            val today = LocalDate.now()
            onDateChosen(today)
            loadDate(date = today, chooseAsSelected = true)
            view.post { weekRecycler.scrollToPosition(1) }
        }

        // Reports the full span of the first weeks, from the first item's start to the last item's
        // end.
        onDateRangeRequested(
            DateRange.of(
                weekStates.first().startDate,
                weekStates.last().endDate
            )
        )
    }

    fun requestRange(from: LocalDate, to: LocalDate) {
        // Runs later on the view's message queue. Each week item that overlaps from..to is
        // refilled from its own range with fresh day types. The notified range starts at the first
        // changed item and spans as many items as changed; for example, changes to items 1 and 2
        // give notifyItemRangeChanged(1, 2).
        post {
            val range = DateRange(from, to)
            val dirty = mutableListOf<Int>()
            for ((pos, item) in adapter.currentList.withIndex()) {
                val itemRange = item.toDateRange()
                if (range.intersect(itemRange).isNotEmpty()) {
                    item.clear()
                    item.addAll(itemRange.buildDayStates())
                    dirty.add(pos)
                }
            }
            if (dirty.isNotEmpty()) {
                adapter.notifyItemRangeChanged(dirty.first(), dirty.size)
            }
        }
    }

    /**
     * Starts as the week bounds of the selected date. The setter ignores any value that shares
     * either bound with the old one, so onWeekScrolled(old, new) fires only when both the start
     * and the end change.
     */
    var selectedWeek: Pair<LocalDate, LocalDate> = with(DateRanges) { selectedDate.weekBounds(0) }
        set(value) {
            val old = field.copy()
            if (value.first.isEqual(old.first) || value.second.isEqual(old.second)) return
            field = value
            onWeekScrolled(old, value)
        }
}
