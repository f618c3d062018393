package utils

import android.content.Context
import network.NetworkUtils

/** Whether the device has a connection now. */
object NetworkChecker {
    fun isOnline(context: Context): Boolean = NetworkUtils.hasConnection(context)
}
