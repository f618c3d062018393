/*
 * Looks up the current ChannelSettings in the locator on each call; a null lookup result, or an
 * instance of another type, yields null instead of throwing.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.rest.models.ChannelSettings
import edna.chatcenter.core.serviceLocator.core.LocatorContext

import kotlin.jvm.functions.Function0

private object CloseWebSocketChannelSettings : Function0<ChannelSettings?> {
    override fun invoke(): ChannelSettings? {
        return LocatorContext.locator.resolveInstanceOrNull(ChannelSettings::class)?.instance as? ChannelSettings
    }
}
