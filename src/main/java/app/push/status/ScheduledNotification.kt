package app.push.status

import app.obmedor.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/** A local notification the app has scheduled or shown, as kept in the notification log. */
@Serializable
data class ScheduledNotification(
    val notificationId: Int,
    val channelId: String,
    val title: String,
    val message: String,
    val status: PushStatus,
    @Serializable(with = LocalDateTimeSerializer::class)
    val scheduledTime: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val shownTime: LocalDateTime? = null,
)
