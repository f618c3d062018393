package app.hms

import android.content.Context

/** Huawei Mobile Services on this device; their SDK is not part of this build, so they are never there. */
object HmsCapability {

    fun isAvailable(): Boolean = false

    /** Huawei services without Google's. */
    fun isHmsOnly(): Boolean = isAvailable()

    /** The Huawei push token: empty, as the services are not there. */
    fun pushToken(): String = ""

    /** Checks for the services; [onReady] hears the answer. */
    fun setup(context: Context, onReady: ((Boolean) -> Unit)?) {
        onReady?.invoke(isAvailable())
    }
}
