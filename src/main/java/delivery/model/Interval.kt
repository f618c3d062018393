/*
 * Holds one serializable delivery time window, its price fields and an express flag, and turns it
 * into display text. describe uses fixed text for express windows and otherwise calls
 * formatTimeRange, which shows times as hours and minutes.
 */
package delivery.model

import app.obmedor.DateUtils2
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.obmedor.LocalDateTimeSerializer

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.delivery.model.Interval")
data class Interval(
    @Serializable(with = LocalDateTimeSerializer::class)
    val from: LocalDateTime = DateUtils2.defaultDateTime(),
    @Serializable(with = LocalDateTimeSerializer::class)
    val to: LocalDateTime = DateUtils2.defaultDateTime(),
    val price: Double = 0.0,
    @SerialName("free_from")
    val freeFrom: Double = 0.0,
    var express: Boolean = false,
    @SerialName("hours_interval")
    val hoursInterval: Int = 0,
) : RepoModel {

    /**
     * Because express is a var, the same instance can switch between the fixed text and the time
     * range after it is created.
     */
    fun describe(): String {
        return if (express) "Как можно быстрее" else formatTimeRange()
    }

    // The start counts as set once it differs from the default placeholder date.
    fun hasFrom() = from != DateUtils2.defaultDateTime()

    fun formatTimeRange(): String {
        val formatter = DateTimeFormatter.ofPattern("HH:mm", Locale("ru", "RU"))
        // An express window shows only its end: to at 14:30 gives "до 14:30". Otherwise, from
        // 10:00 and to 12:00 give "10:00–12:00".
        return if (express)
            "до ${formatter.format(to)}"
        else
            "${formatter.format(from)}–${formatter.format(to)}"
    }

}
