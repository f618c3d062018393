/*
 * Hands out the locator's FileUtils instance as a no-argument function, resolving it anew on each
 * call and casting without a null fallback.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileUtils
import kotlin.jvm.internal.Lambda

object FileUtilsProvider : Lambda<FileUtils>(0), Function0<FileUtils> {
    override fun invoke(): FileUtils {
        return LocatorContext.locator.resolveInstance(FileUtils::class).instance as FileUtils
    }
}
