/*
 * Resolves ChatConfig for the send-button switch; a null lookup or an instance of another type
 * yields null.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig

object SwitchSendChatConfigInjector : Function0<ChatConfig?> {
    override fun invoke() =
        LocatorContext.locator.resolveInstanceOrNull(ChatConfig::class)?.instance as? ChatConfig
}
