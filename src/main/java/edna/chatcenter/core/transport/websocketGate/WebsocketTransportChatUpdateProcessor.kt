/*
 * Yields the ChatUpdateProcessor registered in the shared locator; each invoke repeats the lookup,
 * and a wrong type fails the cast.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object WebsocketTransportChatUpdateProcessor : () -> ChatUpdateProcessor {
    override fun invoke(): ChatUpdateProcessor =
        LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
}
