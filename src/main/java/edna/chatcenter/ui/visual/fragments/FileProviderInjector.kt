/*
 * Resolves the FileProvider from the service locator; the hard cast throws when the instance is of
 * another type.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileProvider

object FileProviderInjector : Function0<FileProvider> {
    override fun invoke() = LocatorContext.locator.resolveInstance(FileProvider::class).instance as FileProvider
}
