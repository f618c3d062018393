/*
 * Returns a new ChatItemListFinder on every invoke; this singleton needs nothing from a module.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.utils.ChatItemListFinder
import kotlin.jvm.functions.Function0

internal object ChatItemListFinderFactory : Function0<ChatItemListFinder> {
    override fun invoke(): ChatItemListFinder = ChatItemListFinder()
}
