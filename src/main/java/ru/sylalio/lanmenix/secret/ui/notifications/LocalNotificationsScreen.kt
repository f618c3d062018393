/*
 * Lets the secret menu schedule a test local notification. The button opens the date-time picker
 * sheet, starting one minute ahead. The value the picker emits under REQUEST_KEY is collected here
 * and built into a NotificationItem aimed at TestNotificationReceiver. That item is handed to the
 * NotificationScheduler from Koin.
 */
package ru.sylalio.lanmenix.secret.ui.notifications

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.notification.NotificationItem
import app.notification.NotificationPriority
import app.notification.NotificationScheduler
import app.resources2.StringRes
import java.time.LocalDateTime
import navigation.compose.Screen
import org.koin.compose.koinInject
import routing.compose.localResultBuffer
import routing.getLocalRouter
import secret.ui.factory.SecretScreenFactory
import notifications.ui.LocalNotificationsComposables

/**
 * The secret menu's local test notifications screen (the test_notification action): the time picked in
 * LocalDateTimePickerBottomSheetScreen schedules a test push, which TestNotificationReceiver posts then.
 */
class LocalNotificationsScreen : Screen {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val scheduler: NotificationScheduler = koinInject()
        val router = getLocalRouter()
        // The same class name and key the picker emits under, so this flow receives its result.
        val picked = localResultBuffer.getResultFlow<LocalDateTime>(LocalDateTimePickerBottomSheetScreen::class.java.name, REQUEST_KEY)
        // Keyed on the flow, so collection restarts only when a different flow is returned.
        LaunchedEffect(picked) {
            // Only an event whose content is not yet handled reaches the scheduler, so a value
            // seen again is not scheduled twice.
            picked.collect { event -> event.getContentIfNotHandled()?.let { scheduler.schedule(testPush(context, it)) } }
        }
        Column(Modifier.fillMaxSize()) {
            // The toolbar that notifications.ui.LocalNotificationsComposables draws.
            @Suppress("UNCHECKED_CAST")
            (LocalNotificationsComposables.instance.content as (androidx.compose.runtime.Composer, Int) -> Unit)(androidx.compose.runtime.currentComposer, 0)
            Button(
                onClick = {
                    // A minute ahead, so the picked time is still to come when it is confirmed.
                    val next = LocalDateTime.now().plusMinutes(1)
                    router.bottomSheetState.push(
                        SecretScreenFactory.createLocalDateTimePickerBottomSheetScreen(REQUEST_KEY, true, next.toLocalDate(), next.toLocalTime()),
                    )
                },
                modifier = Modifier.padding(16.dp),
            ) { Text("Schedule a test push") }
        }
    }

    /**
     * The id is the time's hashCode, so two pushes for an equal LocalDateTime share an id. Route
     * and image URL go as empty strings.
     */
    private fun testPush(context: Context, time: LocalDateTime) = NotificationItem(
        intent = Intent(context, TestNotificationReceiver::class.java),
        notificationTime = time,
        notificationId = time.hashCode(),
        notificationChannelId = "test_notifications",
        notificationChannelName = "Test notifications",
        notificationTitle = "Test push",
        notificationMessage = "Scheduled for $time",
        notificationRoute = "",
        notificationImageUrl = "",
        notificationPriorityStatus = NotificationPriority.PRIMARY,
    )

    private companion object {
        // Used both to open the picker and to read its result, so the two keys always match.
        const val REQUEST_KEY = "local_notification_time"
    }
}
