/*
 * Books or cancels two reminders for each course take: a primary one at the take's time and a
 * secondary one an hour later. scheduleTakes keeps only waiting takes due later than an hour ago.
 * When scheduling, it first cancels stored future notifications on this channel whose ids match no
 * kept take. It then drops takes whose time of day an earlier take already uses. Each remaining
 * take goes through scheduleReminderPair and scheduleNotification to the scheduler's schedule or
 * cancel call. The channel id string comes from a deep link and is built once, on first use.
 */
package app.tallavo

import android.content.Context
import android.content.Intent
import app.format.DateFormatUtils
import app.notification.NotificationItem
import app.notification.NotificationPriority
import app.notification.NotificationScheduler
import app.push.status.PushStatus
import app.resources2.StringRes
import app.router.DeepLinkParser
import course.model.CourseIntake
import course.model.LessonStatus
import deeplink.AppSource
import app.screen3.DeepLinkAction
import ru.sylalio.lanmenix.tallavo.notification.TallaVoNotificationReceiver
import java.time.LocalDateTime
import java.time.LocalTime

object TallaVoNotificationScheduler {
    /**
     * Built lazily on the first notification and then reused for every later one.
     */
    private val channelIdLazy = lazy { createChannelId() }

    /**
     * Keeps only the first take for each time of day, in list order. The date is not compared, so
     * takes at 09:00 on two different days count as the same time.
     */
    private fun dedupeByTime(
        takes: List<CourseIntake>,
        context: Context,
        scheduler: NotificationScheduler,
        schedule: Boolean
    ): List<CourseIntake> {
        // When cancelling, every take passes through, so all of their reminders get cancelled.
        if (!schedule) return takes

        val occupied = mutableSetOf<LocalTime>()
        val result = mutableListOf<CourseIntake>()

        for (take in takes) {
            val alreadyBooked = take.takingTime.toLocalTime() in occupied
            if (alreadyBooked) {
                scheduleReminderPair(context, scheduler, take, false) // cancel both reminders of a take at an already used time
            } else {
                occupied += take.takingTime.toLocalTime()
                result += take
            }
        }
        return result
    }

    // Cancels future pill box notifications that belong to none of the given takes
    private fun cancelObsoleteNotifications(
        takes: List<CourseIntake>,
        context: Context,
        scheduler: NotificationScheduler,
        schedule: Boolean
    ): List<CourseIntake> {
        if (!schedule) return takes
        val now = LocalDateTime.now()
        val scheduled = scheduler.repository.getAll().toMutableList()
        // A stored item is obsolete when it is on this channel, still scheduled and due after now,
        // and its id equals neither a take's id nor that take's negated secondary id, both
        // compared as Int.
        val obsolete = scheduled.filter {
            it.channelId == "TallaVoChannelId" &&
                    it.status == PushStatus.SCHEDULED &&
                    it.scheduledTime.isAfter(now) &&
                    takes.none { take -> take.id.toInt() == it.notificationId || getSecondaryId(take.id).toInt() == it.notificationId }
        }
        // The cancel item is rebuilt from stored fields with PRIMARY priority, whatever priority
        // the item was booked with.
        obsolete.forEach { scheduler.cancel(buildNotification(context, it.scheduledTime, it.notificationId.toLong(), it.title, it.message, NotificationPriority.PRIMARY)) }
        val updated = scheduled.filterNot(obsolete::contains)
        // Rewrites the repository with every stored item except the cancelled ones.
        scheduler.repository.saveAll(updated)
        return takes
    }

    /**
     * One schedule flag drives both reminders, so the pair is always booked or cancelled together.
     * The secondary message includes the primary time formatted as hour and minute.
     */
    private fun scheduleReminderPair(
        context: Context,
        scheduler: NotificationScheduler,
        take: CourseIntake,
        schedule: Boolean
    ) {
        // Primary
        scheduleNotification(
            context,
            scheduler,
            take.takingTime,
            take.id,
            context.getString(StringRes.tallavoTakeTitle),
            context.getString(StringRes.tallavoTakeText),
            NotificationPriority.PRIMARY,
            schedule
        )
        // Secondary +1h
        val secondaryTime = take.takingTime.plusHours(1)
        scheduleNotification(
            context,
            scheduler,
            secondaryTime,
            getSecondaryId(take.id),
            context.getString(StringRes.tallavoRepeatTitle),
            context.resources.getString(StringRes.tallavoRepeatText, DateFormatUtils.formatHourMinute(take.takingTime)),
            NotificationPriority.SECONDARY,
            schedule
        )
    }

    private fun scheduleNotification(
        context: Context,
        scheduler: NotificationScheduler,
        time: LocalDateTime,
        id: Long,
        title: String,
        message: String,
        priority: NotificationPriority,
        schedule: Boolean
    ) {
        if (schedule) {
            scheduler.schedule(buildNotification(context, time, id, title, message, priority))
        } else {
            scheduler.cancel(buildNotification(context, time, id, title, message, priority))
        }
    }

    /**
     * Both scheduling and cancelling build items this way, so the id, narrowed to Int, and the
     * channel fields must match between the two calls.
     */
    private fun buildNotification(
        context: Context,
        time: LocalDateTime,
        id: Long,
        title: String,
        message: String,
        priority: NotificationPriority
    ): NotificationItem =
        NotificationItem(
            Intent(context, TallaVoNotificationReceiver::class.java),
            time,
            id.toInt(),
            "TallaVoChannelId",
            context.getString(StringRes.tallavoChannelName),
            title,
            message,
            getChannelId(),
            "",
            priority
        )

    private fun getChannelId(): String = channelIdLazy.value

    // Id of the follow-up reminder that goes an hour after the primary one; negative, so it never
    // equals a take's own id
    fun getSecondaryId(baseId: Long): Long = -baseId

    /**
     * Example: at 10:00, a waiting take at 09:30 is kept, since it is after 09:00, and its 10:30
     * follow-up can still fire; a take at 08:59 is dropped.
     */
    fun scheduleTakes(
        context: Context,
        notificationScheduler: NotificationScheduler,
        takes: List<CourseIntake>,
        schedule: Boolean
    ) {
        val now = LocalDateTime.now()

        val oneHourAgo = now.minusHours(1)
        val filteredTakes = takes.filter { it.lessonStatus == LessonStatus.WAITING && it.takingTime.isAfter(oneHourAgo) }
        val cleaned = cancelObsoleteNotifications(filteredTakes, context, notificationScheduler, schedule)
        // Obsolete cleanup runs before dedupe, so a take that dedupe later drops still protects
        // its stored notifications from that cleanup.
        val deduped = dedupeByTime(cleaned, context, notificationScheduler, schedule)
        deduped.forEach { take ->
            scheduleReminderPair(context, notificationScheduler, take, schedule)
        }
    }

    private fun createChannelId(): String =
        DeepLinkParser.build(AppSource.LANMENIX, action = DeepLinkAction.TALLAVO).toString()
}
