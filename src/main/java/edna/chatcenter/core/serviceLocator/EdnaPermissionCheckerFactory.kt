/*
 * Builds a new EdnaPermissionChecker on each invoke, resolving its one dependency from the held
 * LocatorModule at call time.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.serviceLocator.core.LocatorModule
import edna.chatcenter.core.utils.EdnaPermissionChecker
import kotlin.jvm.functions.Function0

internal class EdnaPermissionCheckerFactory(private val thisModule: LocatorModule) : Function0<EdnaPermissionChecker> {
    override fun invoke(): EdnaPermissionChecker {
        return EdnaPermissionChecker(thisModule.resolve())
    }
}
