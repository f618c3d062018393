package app.delivery3

/** How far a delivery date is from today, as the analytics events name it. */
enum class DayRelation(private val label: String) {
    TODAY("today"),
    TOMORROW("tomorrow"),
    AFTER_TOMORROW("after_tomorrow"),
    OTHER("other");

    fun label(): String = label
}
