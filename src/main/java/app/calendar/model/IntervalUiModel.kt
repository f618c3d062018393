/*
 * One delivery interval row, with its price already formatted as text.
 */
package app.calendar.model

data class IntervalUiModel(
    val id: String,
    val value: String,
    val price: String,
    val unit: String,
    val isSelected: Boolean
)
