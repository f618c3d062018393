/*
 * Supplies an AppInfo by asking the shared locator each time it is invoked and casting the result.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.AppInfo

private object WebsocketTransportAppInfo : () -> AppInfo {
    override fun invoke(): AppInfo =
        LocatorContext.locator.resolveInstance(AppInfo::class).instance as AppInfo
}
