package bridge

import android.content.Context

/**
 * What the update promo reads about this installation for PushAvailability: the device's id and
 * token from the session store, and whether the system lets the app post notifications.
 */
interface UpdateBridge {

    suspend fun deviceId(): String

    suspend fun token(): String

    fun notificationsEnabled(context: Context): Boolean
}
