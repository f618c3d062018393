/*
 * Supplies an AuthInterceptor from the shared locator on every invoke, with a hard cast that
 * throws on a mismatched type.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.AuthInterceptor

private object WebsocketTransportAuthInterceptor : () -> AuthInterceptor {
    override fun invoke(): edna.chatcenter.core.transport.AuthInterceptor =
        LocatorContext.locator.resolveInstance(AuthInterceptor::class).instance as AuthInterceptor
}
