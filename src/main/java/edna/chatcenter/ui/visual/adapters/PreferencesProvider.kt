/*
 * Resolves Preferences from the shared locator whenever invoked; a resolved object of another type
 * makes the plain cast throw.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.internal.Lambda

object PreferencesProvider : Lambda<Preferences>(0), Function0<Preferences> {
    override fun invoke(): Preferences {
        return LocatorContext.locator.resolveInstance(Preferences::class).instance as Preferences
    }
}
