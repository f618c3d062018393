/*
 * Safe-casts a ChatItem to ChatPhrase, yielding null when the item is another type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ChatPhrase

internal object ChatItemToPhrase : (ChatItem) -> ChatPhrase? {
    override fun invoke(it: ChatItem): ChatPhrase? =
        it as? ChatPhrase
}
