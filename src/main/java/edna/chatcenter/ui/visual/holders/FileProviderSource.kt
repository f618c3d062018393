/*
 * Fetches the FileProvider from the service locator on every call and casts the resolved instance
 * to that type.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileProvider

object FileProviderSource : () -> FileProvider {
    override fun invoke(): FileProvider = LocatorContext.locator.resolveInstance(FileProvider::class).instance as FileProvider
}
