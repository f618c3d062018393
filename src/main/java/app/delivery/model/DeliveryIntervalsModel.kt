package app.delivery.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** Delivery days of the new cart, each with its delivery intervals. */
data class DeliveryIntervalsModel(
    val days: List<Day> = emptyList(),
) : RepoModel {

    data class Day(
        val date: String = "",
        val weekDay: String = "",
        val intervals: List<Interval> = emptyList(),
    )

    data class Interval(
        val id: String = "",
        val value: String = "",
        val price: Double = 0.0,
        val unit: String = "",
    )
}
