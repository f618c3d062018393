/*
 * Exposes the locator's DatabaseHolder as a () -> DatabaseHolder function; each call resolves it
 * again and casts, throwing on a type mismatch.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object DatabaseHolderProvider : () -> DatabaseHolder {
    override fun invoke(): DatabaseHolder = LocatorContext.locator.resolveInstance(DatabaseHolder::class).instance as DatabaseHolder
}
