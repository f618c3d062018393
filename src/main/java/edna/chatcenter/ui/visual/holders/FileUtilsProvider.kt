/*
 * Fetches FileUtils from the service locator on every call. A mismatched instance makes the cast
 * throw.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileUtils

object FileUtilsProvider : () -> FileUtils {
    override fun invoke(): FileUtils = LocatorContext.locator.resolveInstance(FileUtils::class).instance as FileUtils
}
