/*
 * Handles a Custom Tabs service binding. On connect it warms up the browser and opens a session
 * kept in the companion, which every instance shares. On disconnect it clears this instance's
 * connected flag.
 */
package org.koin.generated.DefaultKy

import android.content.ComponentName
import android.util.Log
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

class CustomTabsConnector : CustomTabsServiceConnection() {
    var connected: Boolean = false

    companion object {
        /**
         * Created only while null, so later connections reuse the first session.
         */
        var customTabsClient: CustomTabsSession? = null
        val clientLazy = lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            ClientLazyInitializer
        )
        val loggerLazy = lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            DependencyResolver13
        )
        val connectorHolder = ConnectorHolder()
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        try {
            client.warmup(0L)
            if (customTabsClient == null) {
                customTabsClient = client.newSession(connectorHolder)
            }
            connected = true
        } catch (e: Exception) {
            Log.e("ServiceConnector", "Выключен CustomTab")
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        connected = false
    }
}
