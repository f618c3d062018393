/*
 * Module-internal function object that fetches ReadMessagesController from the shared locator on
 * every call, casting the resolved instance directly so that a type mismatch throws.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.ReadMessagesController
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.internal.Lambda

internal object ReadMessagesControllerProvider : Lambda<ReadMessagesController>(0), Function0<ReadMessagesController> {
    override fun invoke(): ReadMessagesController {
        return LocatorContext.locator.resolveInstance(ReadMessagesController::class).instance as ReadMessagesController
    }
}
