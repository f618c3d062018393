/*
 * Resolves ReadMessagesController from the locator on every call; the internal modifier keeps this
 * provider visible only inside its module.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.ReadMessagesController
import edna.chatcenter.core.serviceLocator.core.LocatorContext

internal object ReadMessagesControllerProvider : () -> ReadMessagesController {
    override fun invoke(): ReadMessagesController = LocatorContext.locator.resolveInstance(ReadMessagesController::class).instance as ReadMessagesController
}
