/*
 * Fetches the ChatUpdateProcessor from the shared locator with the non-null lookup; the hard cast
 * throws on another type.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

internal object LogoutClientChatUpdateProcessor : () -> ChatUpdateProcessor {
    override fun invoke(): ChatUpdateProcessor {
        return LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
    }
}
