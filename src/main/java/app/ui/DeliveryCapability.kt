package app.ui

import android.content.Context
import network.NetworkUtils
import org.koin.core.context.GlobalContext

/** Whether the device can reach the network now (the thank page's payment buttons do nothing while offline). */
object DeliveryCapability {
    fun isOffline(): Boolean = !NetworkUtils.hasConnection(GlobalContext.get().get<Context>())
}
