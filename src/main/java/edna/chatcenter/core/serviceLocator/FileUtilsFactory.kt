/*
 * Builds a new FileUtils on each invoke, passing it one value resolved from the stored
 * LocatorModule.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.serviceLocator.core.LocatorModule
import edna.chatcenter.core.utils.FileUtils
import kotlin.jvm.functions.Function0

internal class FileUtilsFactory(private val thisModule: LocatorModule) : Function0<FileUtils> {
    override fun invoke(): FileUtils {
        return FileUtils(thisModule.resolve())
    }
}
