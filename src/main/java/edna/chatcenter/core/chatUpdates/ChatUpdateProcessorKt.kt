/*
 * Passes a throwable to the chat update processor resolved from the service locator.
 */
package edna.chatcenter.core.chatUpdates

import edna.chatcenter.core.serviceLocator.core.LocatorContext

internal fun postExceptionToClientFlow(throwable: Throwable) {
    val chatUpdateProcessor: ChatUpdateProcessor? by lazy {
        LocatorContext.locator.resolveInstanceOrNull(ChatUpdateProcessor::class)?.instance as? ChatUpdateProcessor
    }
    // When resolution or the cast yields null, the throwable is silently dropped.
    chatUpdateProcessor?.postExceptionToClientFlow(throwable)
}
