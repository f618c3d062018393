/*
 * Supplies Preferences by resolving them from the shared locator on each call, with a cast that
 * throws on mismatch.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object WebsocketTransportPreferences : () -> Preferences {
    override fun invoke(): Preferences =
        LocatorContext.locator.resolveInstance(Preferences::class).instance as Preferences
}
