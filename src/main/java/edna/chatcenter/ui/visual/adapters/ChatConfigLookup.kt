/*
 * Supplies the ChatConfig held by the shared service locator as a no-argument function, yielding
 * null when nothing resolves or the instance is another type.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig
import kotlin.jvm.internal.Lambda

object ChatConfigLookup : Lambda<ChatConfig?>(0), Function0<ChatConfig?> {
    override fun invoke(): ChatConfig? {
        return LocatorContext.locator.resolveInstanceOrNull(ChatConfig::class)?.instance as? ChatConfig
    }
}
