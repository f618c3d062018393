/*
 * Looks up the ChatUser in the shared locator on each call, returning null when nothing resolves
 * or the type differs.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.internal.Lambda

object ChatUserLookup : Lambda<ChatUser?>(0), Function0<ChatUser?> {
    override fun invoke(): ChatUser? {
        return LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance as? ChatUser
    }
}
