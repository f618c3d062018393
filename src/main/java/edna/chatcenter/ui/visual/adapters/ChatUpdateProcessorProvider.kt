/*
 * Gives callers the ChatUpdateProcessor from the shared locator as a no-argument function; the
 * result is non-null by type, and a plain cast throws if the resolved instance is another type.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.internal.Lambda

object ChatUpdateProcessorProvider : Lambda<ChatUpdateProcessor>(0), Function0<ChatUpdateProcessor> {
    override fun invoke(): ChatUpdateProcessor {
        return LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
    }
}
