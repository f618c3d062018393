/*
 * Unbinds the custom tabs service connection once, via the button's application context.
 */
package org.koin.generated.DefaultKy

import sid.sdk.auth.view.SIDButton

internal class UnbindServiceAction(
    private val serviceConnection: CustomTabsConnector,
    private val button: SIDButton,
) : () -> Unit {
    override fun invoke() {
        val customTabsConnector = serviceConnection
        if (customTabsConnector.connected) {
            // The flag is cleared first, so a repeated call skips unbindService. Android throws if
            // a connection that is not bound is unbound.
            customTabsConnector.connected = false
            button.context.applicationContext.unbindService(serviceConnection)
        }
    }
}
