/*
 * Turns push-message data into a posted-ready Android notification builder. The extract helpers
 * pull title, message, route and image URL from the data map, falling back when an entry is
 * missing or blank. buildActions turns the JSON "buttons" entry into notification actions.
 * parseNotificationModel rebuilds a model from intent extras. buildNotification registers the
 * channel, builds the content intent and styles, adds any actions, and optionally downloads a
 * picture. Every tap target goes through createPendingIntent, which writes the route and
 * notification id into the intent it is given.
 */
package app.notification2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.StringRes
import java.io.InputStream
import java.net.URL
import java.util.Locale
import kotlinx.serialization.json.Json

object NotificationBuilder {
    /**
     * Returns null when the "buttons" key is absent or blank, or when the JSON is the literal
     * null; malformed JSON makes decodeFromString throw to the caller.
     */
    private fun parseButtons(data: Map<String, String>, json: Json): List<NotificationButton>? {
        val buttonsJson = data["buttons"] ?: return null
        if (buttonsJson.isBlank()) return null
        return json.decodeFromString<List<NotificationButton>?>(buttonsJson)
    }

    /**
     * Adds the extras and flags to the given Intent object itself, which is why callers that reuse
     * one intent must pass a copy. With FLAG_UPDATE_CURRENT, a PendingIntent that has the same
     * request code and an equal intent has its extras replaced, so distinct request codes keep the
     * targets apart.
     */
    private fun createPendingIntent(
        context: Context,
        intent: Intent,
        route: String,
        requestCode: Int,
        notificationId: Int
    ): PendingIntent {
        intent.putExtra("FirebaseServiceParamRoute", route)
        intent.putExtra("notification_id", notificationId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Returns null when there are no buttons and an empty list for "[]". For example, requestCode
     * 10 with three buttons yields request codes 11, 12 and 13. Each code carries that button's
     * url as its route.
     */
    fun buildActions(
        data: Map<String, String>,
        json: Json,
        context: Context,
        intent: Intent,
        requestCode: Int,
        notificationId: Int
    ): ArrayList<NotificationCompat.Action>? {
        val buttons = parseButtons(data, json) ?: return null
        val actions = ArrayList<NotificationCompat.Action>()
        // Each button action gets its own request code, counting up from one above the notification's own,
        // and its own copy of the intent, so its route is not overwritten by the next button's
        val code = requestCode + 1
        for ((index, button) in buttons.withIndex()) {
            // An icon id of 0 gives the action no icon.
            val actionIntent = NotificationCompat.Action(
                0,
                button.text,
                createPendingIntent(context, Intent(intent), button.url, code + index, notificationId)
            )
            actions.add(actionIntent)
        }
        return actions
    }

    /**
     * Returns the builder without posting it. Creating a channel whose id already exists does not
     * change its importance, so calling this for every notification is harmless. The model's
     * intent is modified in place by createPendingIntent.
     */
    fun buildNotification(
        context: Context,
        notificationManager: NotificationManager,
        notificationModel: NotificationModel
    ): NotificationCompat.Builder {
        val channel = NotificationChannel(
            notificationModel.channelId,
            notificationModel.channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(channel)

        val pendingIntent = createPendingIntent(
            context,
            notificationModel.intent,
            notificationModel.route,
            notificationModel.requestCode,
            notificationModel.notificationId
        )

        val builder = NotificationCompat.Builder(context, notificationModel.channelId)
            .setContentIntent(pendingIntent)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, DrawableIds.notificationLargeIcon))
            .setSmallIcon(DrawableIds.notificationSmallIcon)
            .setSubText(context.getString(StringRes.notificationLabel).uppercase(Locale.ROOT))
            .setContentTitle(notificationModel.title)
            .setContentText(notificationModel.message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationModel.message))
            .setColor(ContextCompat.getColor(context, ColorRes.notificationAccent))

        notificationModel.actions?.forEach { action ->
            builder.addAction(action)
        }

        // The download runs synchronously on the calling thread. Any failure, such as a bad URL,
        // content that is not an InputStream, or a network error, is swallowed and the text style
        // stays in place.
        val imageUrl = notificationModel.imageUrl
        if (imageUrl.isNotBlank()) {
            try {
                val inputStream = FirebasePerfUrlConnection.getContent(URL(imageUrl)) as InputStream
                // decodeStream returns null for data it cannot decode, and that null is passed to
                // bigPicture.
                val bitmap: Bitmap? = inputStream.use { BitmapFactory.decodeStream(it) }
                val bigPictureStyle = NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                builder.setStyle(bigPictureStyle)
            } catch (ignored: Exception) {
            }
        }

        return builder
    }

    /**
     * A blank URL is normalised to "", which makes buildNotification skip the download.
     */
    fun extractImageUrl(data: Map<String, String>): String = data["imageUrl"]?.takeIf(String::isNotBlank) ?: ""

    fun extractMessage(data: Map<String, String>, notificationBody: String): String =
        data["message"]?.takeIf(String::isNotBlank) ?: notificationBody

    fun extractTitle(data: Map<String, String>, notificationTitle: String): String =
        data["title"]?.takeIf(String::isNotBlank) ?: notificationTitle

    /**
     * clickUrl takes precedence over route. For example, clickUrl " " with route "home" gives
     * "home", and both missing gives "".
     */
    fun extractRoute(data: Map<String, String>): String {
        val route = data["route"]
        val clickUrl = data["clickUrl"]
        return clickUrl?.takeIf(String::isNotBlank)
            ?: route?.takeIf(String::isNotBlank)
            ?: ""
    }

    /**
     * The one notification-id extra serves as both notificationId and requestCode, and is -1 when
     * absent. actions is null, so a rebuilt notification has no buttons. actionIntent becomes the
     * content intent.
     */
    fun parseNotificationModel(intent: Intent, actionIntent: Intent): NotificationModel {
        val extra = intent.getIntExtra("EXTRA_NOTIFICATION_ID", -1)
        val channelId = intent.getStringExtra("EXTRA_CHANNEL_ID") ?: ""
        val channelName = intent.getStringExtra("EXTRA_CHANNEL_NAME") ?: ""
        val title = intent.getStringExtra("EXTRA_TITLE") ?: ""
        val message = intent.getStringExtra("EXTRA_MESSAGE") ?: ""
        val route = intent.getStringExtra("EXTRA_ROUTE") ?: ""
        val imageUrl = intent.getStringExtra("EXTRA_IMAGE_URL") ?: ""

        return NotificationModel(
            title = title,
            message = message,
            route = route,
            intent = actionIntent,
            actions = null,
            notificationId = extra,
            channelId = channelId,
            channelName = channelName,
            imageUrl = imageUrl,
            requestCode = extra
        )
    }
}
