/*
 * Wraps the locator lookup of ChatItemListFinder as a no-argument function; unlike the nullable
 * lookups, the result is cast with a plain as, so a wrong type throws ClassCastException.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.ChatItemListFinder
import kotlin.jvm.internal.Lambda

object ChatItemListFinderProvider : Lambda<ChatItemListFinder>(0), Function0<ChatItemListFinder> {
    override fun invoke(): ChatItemListFinder {
        return LocatorContext.locator.resolveInstance(ChatItemListFinder::class).instance as ChatItemListFinder
    }
}
