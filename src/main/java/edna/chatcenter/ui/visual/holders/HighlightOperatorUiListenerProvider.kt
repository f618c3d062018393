/*
 * Looks up an optional ChatCenterUIListener in the service locator on each call and yields null
 * when it is absent or of another type.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object HighlightOperatorUiListenerProvider : () -> ChatCenterUIListener? {
    override fun invoke() = LocatorContext.locator.resolveInstanceOrNull(ChatCenterUIListener::class)?.instance as? ChatCenterUIListener
}
