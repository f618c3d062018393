/*
 * Hands out the NetworkInteractor registered in the shared locator, repeating the lookup and hard
 * cast on every invoke.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.internet.NetworkInteractor

private object WebsocketTransportNetworkInteractor : () -> NetworkInteractor {
    override fun invoke(): NetworkInteractor =
        LocatorContext.locator.resolveInstance(NetworkInteractor::class).instance as NetworkInteractor
}
