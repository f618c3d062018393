/*
 * Resolves the ChatCenterUIListener from the locator anew on each invocation; the hard cast throws
 * unless the resolved instance is a ChatCenterUIListener.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.serviceLocator.core.LocatorContext


private val BuildTransportListener: Function0<ChatCenterUIListener> = {
    LocatorContext.locator.resolveInstance(ChatCenterUIListener::class).instance as ChatCenterUIListener
}
