/*
 * Builds a new BaseCleaner on each invoke, filling both constructor arguments from the
 * LocatorModule passed in at construction.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.serviceLocator.core.LocatorModule
import edna.chatcenter.core.utils.BaseCleaner
import kotlin.jvm.functions.Function0

internal class BaseCleanerFactory(private val thisModule: LocatorModule) : Function0<BaseCleaner> {
    override fun invoke(): BaseCleaner {
        return BaseCleaner(thisModule.resolve(), thisModule.resolve())
    }
}
