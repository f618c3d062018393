/*
 * Resolves the Messenger instance from the locator each time it is invoked and casts it directly
 * to Messenger.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.messenger.Messenger

object MessengerProvider : () -> Messenger {
    override fun invoke(): Messenger = LocatorContext.locator.resolveInstance(Messenger::class).instance as Messenger
}
