/*
 * Resolves the OutgoingMessageCreator from the shared locator on every call and returns it as
 * non-null; unlike the nullable lookups, the hard cast throws if the resolved instance is another
 * type.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.OutgoingMessageCreator
import kotlin.jvm.functions.Function0

object WebsocketTransportSpecialInjectOutgoingMessageCreator :
    Function0<OutgoingMessageCreator> {
    override operator fun invoke(): OutgoingMessageCreator {
        val instanceRef =
            LocatorContext.locator.resolveInstance(OutgoingMessageCreator::class)
        return instanceRef.instance as OutgoingMessageCreator
    }
}
