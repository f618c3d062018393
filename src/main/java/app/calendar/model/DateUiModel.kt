/*
 * One day cell in the date strip, flagged when it is selected.
 */
package app.calendar.model

data class DateUiModel(
    val date: String,
    val weekDay: String,
    val isSelected: Boolean
)
