/*
 * Fetches Preferences from the shared locator with the non-null lookup; the hard cast throws on
 * another type.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext

internal object AuthorizePreferences : () -> Preferences {
    override fun invoke(): Preferences {
        return LocatorContext.locator.resolveInstance(Preferences::class).instance as Preferences
    }
}
