/*
 * Exposes a no-argument function that fetches the ChatController from the shared locator on each
 * call, returning null if the lookup gives nothing or an object of another type.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.controllers.ChatController
import kotlin.jvm.internal.Lambda

object ChatControllerLookup : Lambda<ChatController?>(0), Function0<ChatController?> {
    override fun invoke(): ChatController? {
        return LocatorContext.locator.resolveInstanceOrNull(ChatController::class)?.instance as? ChatController
    }
}
