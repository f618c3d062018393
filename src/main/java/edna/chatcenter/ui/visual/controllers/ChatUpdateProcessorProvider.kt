/*
 * Supplies ChatUpdateProcessor as a no-argument function that resolves it from the locator on
 * every invoke, with a hard cast and no null fallback.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ChatUpdateProcessorProvider : () -> ChatUpdateProcessor {
    override fun invoke(): ChatUpdateProcessor = LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
}
