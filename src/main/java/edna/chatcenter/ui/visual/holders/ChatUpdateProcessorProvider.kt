/*
 * Resolves the ChatUpdateProcessor from the service locator on each call. The hard cast throws if
 * the registered instance has another type.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ChatUpdateProcessorProvider : () -> ChatUpdateProcessor {
    override fun invoke(): ChatUpdateProcessor = LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
}
