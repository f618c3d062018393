/*
 * Fetches BaseCleaner from the shared locator with the non-null lookup; the hard cast throws on
 * another type.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.BaseCleaner

internal object LogoutClientBaseCleaner : () -> BaseCleaner {
    override fun invoke(): BaseCleaner {
        return LocatorContext.locator.resolveInstance(BaseCleaner::class).instance as BaseCleaner
    }
}
