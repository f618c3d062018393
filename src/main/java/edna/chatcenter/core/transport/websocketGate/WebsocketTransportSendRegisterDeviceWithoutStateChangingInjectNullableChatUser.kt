/*
 * Returns the locator's ChatUser as a no-argument function evaluated on every call, yielding null
 * when nothing resolves or the instance isn't a ChatUser.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.functions.Function0

object WebsocketTransportSendRegisterDeviceWithoutStateChangingInjectNullableChatUser :
    Function0<ChatUser?> {
    override operator fun invoke(): ChatUser? {
        val instanceRef =
            LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)
        return instanceRef?.instance as? ChatUser
    }
}
