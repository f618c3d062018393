/*
 * Returns the Preferences instance resolved from the locator on each invoke, cast directly, so a
 * mismatched type throws.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object PreferencesProvider : () -> Preferences {
    override fun invoke(): Preferences = LocatorContext.locator.resolveInstance(Preferences::class).instance as Preferences
}
