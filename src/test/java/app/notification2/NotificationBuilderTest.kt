/*
 * Tests NotificationBuilder's push-data helpers under Robolectric. These extract title, message,
 * route and image URL from a data map, build button actions from a JSON array and assemble the
 * final notification. The first test feeds a full payload and checks the built notification's
 * title, text, channel, actions and high priority. The second checks that each button's pending
 * intent carries its own route. The third checks the fallbacks for a payload with nothing usable.
 */
package app.notification2

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationBuilderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    @Test
    fun routePushBecomesNotificationWithButtons() {
        // The blank title forces the fallback title, and route and clickUrl are both set so the
        // test can see which one wins.
        val data = mapOf(
            "route" to "lanmenix://catalog",
            "clickUrl" to "lanmenix://promo/7",
            "title" to " ",
            "message" to "Скидка 10%",
            "buttons" to """[{"text":"Открыть","url":"lanmenix://cart"}]""",
        )
        val intent = Intent()
        // The same id, 4255, goes in both numeric arguments and is reused below as notification id
        // and request code.
        val actions = NotificationBuilder.buildActions(data, Json, context, intent, 4255, 4255)
        val model = NotificationModel(
            title = NotificationBuilder.extractTitle(data, "Аптека"),
            message = NotificationBuilder.extractMessage(data, "body"),
            route = NotificationBuilder.extractRoute(data),
            intent = intent,
            actions = actions,
            notificationId = 4255,
            channelId = "Medical",
            channelName = "Medical",
            imageUrl = NotificationBuilder.extractImageUrl(data),
            requestCode = 4255,
        )
        // build() turns the builder into a platform Notification, so its extras, channel and
        // actions can be read.
        val notification = NotificationBuilder.buildNotification(context, manager, model).build()

        // clickUrl wins over route when both are present.
        assertEquals("lanmenix://promo/7", model.route)
        // The blank title was replaced by the default passed to extractTitle.
        assertEquals("Аптека", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Скидка 10%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Medical", notification.channelId)
        assertEquals(listOf("Открыть"), notification.actions.map { it.title.toString() })
        assertEquals(NotificationCompat.PRIORITY_HIGH, notification.priority)
    }

    @Test
    fun eachButtonOpensItsOwnRoute() {
        val data = mapOf(
            "buttons" to """[{"text":"Корзина","url":"lanmenix://cart"},{"text":"Акции","url":"lanmenix://promo"}]""",
        )
        // Buttons are present, so the actions must not be null; !! fails the test if they are.
        val actions = NotificationBuilder.buildActions(data, Json, context, Intent(), 4255, 4255)!!
        // shadowOf reads back the Intent stored in each PendingIntent; each button's route travels
        // under the FirebaseServiceParamRoute extra.
        assertEquals(
            listOf("lanmenix://cart", "lanmenix://promo"),
            actions.map { shadowOf(it.actionIntent).savedIntent.getStringExtra("FirebaseServiceParamRoute") },
        )
    }

    @Test
    fun pushWithoutDataFallsBackToNotificationPart() {
        // A blank route becomes an empty string, a missing message falls back to the default, and
        // a missing buttons key gives null actions rather than an empty list.
        val data = mapOf("route" to " ")
        assertEquals("", NotificationBuilder.extractRoute(data))
        assertEquals("body", NotificationBuilder.extractMessage(data, "body"))
        assertNull(NotificationBuilder.buildActions(data, Json, context, Intent(), 1, 1))
    }
}
