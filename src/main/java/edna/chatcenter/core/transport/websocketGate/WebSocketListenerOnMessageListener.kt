/*
 * Resolves the ChatCenterUIListener from the locator each time it is invoked; if the lookup gives
 * null or another type, the result is null and no exception is raised.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.serviceLocator.core.LocatorContext

import kotlin.jvm.functions.Function0

private object WebSocketListenerOnMessageListener : Function0<ChatCenterUIListener?> {

    override fun invoke(): ChatCenterUIListener? {
        return LocatorContext.locator.resolveInstanceOrNull(ChatCenterUIListener::class)?.instance as? ChatCenterUIListener
    }

}
