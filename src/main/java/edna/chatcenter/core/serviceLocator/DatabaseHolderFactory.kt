/*
 * Builds a new DatabaseHolder on each invoke from one value resolved through the LocatorModule
 * held by this factory.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorModule
import kotlin.jvm.functions.Function0

internal class DatabaseHolderFactory(private val thisModule: LocatorModule) : Function0<DatabaseHolder> {
    override fun invoke(): DatabaseHolder {
        return DatabaseHolder(thisModule.resolve())
    }
}
