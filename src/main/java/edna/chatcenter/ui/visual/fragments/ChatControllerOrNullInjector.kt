/*
 * Fetches the ChatController from the service locator; an empty lookup or a wrong type yields
 * null, not an exception.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.controllers.ChatController

object ChatControllerOrNullInjector : Function0<ChatController?> {
    override fun invoke() = LocatorContext.locator.resolveInstanceOrNull(ChatController::class)?.instance as? ChatController
}
