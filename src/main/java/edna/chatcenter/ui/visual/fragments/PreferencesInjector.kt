/*
 * Resolves Preferences from the service locator with a hard cast, so a wrong-typed instance throws
 * rather than returning null.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object PreferencesInjector : Function0<Preferences> {
    override fun invoke() = LocatorContext.locator.resolveInstance(Preferences::class).instance as Preferences
}
