/*
 * Resolves the BaseCleaner registered in the service locator each time it is invoked, as a plain
 * function.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.BaseCleaner

object BaseCleanerProvider : () -> BaseCleaner {
    override fun invoke(): BaseCleaner {
        // The hard cast throws ClassCastException if the registered instance has another type.
        return LocatorContext.locator.resolveInstance(BaseCleaner::class).instance as BaseCleaner
    }
}
