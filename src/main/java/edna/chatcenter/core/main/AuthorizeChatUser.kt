/*
 * Resolves ChatUser from the shared locator, giving null when the lookup yields nothing or the
 * instance is another type.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext

internal object AuthorizeChatUser : () -> ChatUser? {
    override fun invoke(): ChatUser? {
        return LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance as? ChatUser
    }
}
