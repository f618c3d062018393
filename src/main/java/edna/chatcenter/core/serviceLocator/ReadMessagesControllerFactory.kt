/*
 * Builds a new ReadMessagesController on each invoke from two values resolved from the held
 * LocatorModule, in constructor parameter order.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.ReadMessagesController
import edna.chatcenter.core.serviceLocator.core.LocatorModule
import kotlin.jvm.functions.Function0

internal class ReadMessagesControllerFactory(private val thisModule: LocatorModule) : Function0<ReadMessagesController> {
    override fun invoke(): ReadMessagesController {
        return ReadMessagesController(thisModule.resolve(), thisModule.resolve())
    }
}
