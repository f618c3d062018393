/*
 * Provides the DatabaseHolder by resolving it from the shared locator whenever invoked, and
 * casting it without a null check.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object WebsocketTransportDatabaseHolder : () -> DatabaseHolder {
    override fun invoke(): DatabaseHolder =
        LocatorContext.locator.resolveInstance(DatabaseHolder::class).instance as DatabaseHolder
}
