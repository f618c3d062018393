/*
 * Fetches the ChatUpdateProcessor from the service locator with a hard cast, so a wrong-typed
 * instance throws instead of yielding null.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ChatUpdateProcessorInjector : Function0<ChatUpdateProcessor> {
    override fun invoke() = LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
}
