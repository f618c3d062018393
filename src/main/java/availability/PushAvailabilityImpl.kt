package availability

import android.content.Context
import app.promo4.PushAvailability
import bridge.UpdateBridge

/** PushAvailability over the update bridge: push is available when notifications are enabled. */
class PushAvailabilityImpl(private val updateBridge: UpdateBridge) : PushAvailability {

    override suspend fun getDeviceId(): String = updateBridge.deviceId()

    override suspend fun getToken(): String = updateBridge.token()

    override fun isAvailable(context: Context): Boolean = updateBridge.notificationsEnabled(context)
}
