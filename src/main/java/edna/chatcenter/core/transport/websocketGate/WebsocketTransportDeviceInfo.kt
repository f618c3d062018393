/*
 * Fetches DeviceInfo from the shared locator on each invoke and casts it, so a mistyped entry
 * throws.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.DeviceInfo

private object WebsocketTransportDeviceInfo : () -> DeviceInfo {
    override fun invoke(): DeviceInfo =
        LocatorContext.locator.resolveInstance(DeviceInfo::class).instance as DeviceInfo
}
