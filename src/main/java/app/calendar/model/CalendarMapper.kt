/*
 * Maps delivery interval data to calendar UI state. toCalendarState builds the date strip and the
 * chosen day's interval list; markSelected later moves the interval selection while keeping every
 * other field.
 */
package app.calendar.model

import app.delivery.model.DeliveryIntervalsModel

fun List<IntervalUiModel>.markSelected(idToSelect: String): List<IntervalUiModel> {
    // Every interval whose id equals idToSelect is selected; if none matches, none is.
    return map { interval ->
        IntervalUiModel(
            id = interval.id,
            value = interval.value,
            price = interval.price,
            unit = interval.unit,
            isSelected = idToSelect == interval.id
        )
    }
}

fun DeliveryIntervalsModel.toCalendarState(
    selectedDate: String? = null,
    selectedInterval: String? = null
): CalendarState.Intervals {
    // Falls back to the first day when the requested date is not found
    val selectedDay = days.indexOfFirst { it.date == selectedDate }.takeIf { it != -1 } ?: 0
    return CalendarState.Intervals(
        dates = days.mapIndexed { index, day ->
            DateUiModel(
                date = day.date,
                weekDay = day.weekDay,
                isSelected = if (selectedDate == null) {
                    index == 0
                } else {
                    index == selectedDay
                }
            )
        },
        intervals = days[selectedDay].intervals.mapIndexed { index, interval ->
            IntervalUiModel(
                id = interval.id,
                value = interval.value,
                price = interval.price.toString().removeSuffix(".0"),
                unit = interval.unit,
                isSelected = if (selectedInterval != null) {
                    interval.id == selectedInterval
                } else {
                    // An explicit interval id wins. Otherwise the first interval is preselected
                    // only when no date was requested, so tapping a date leaves all its intervals
                    // unselected.
                    selectedDate == null && index == 0
                }
            )
        }
    )
}
