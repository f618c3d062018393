/*
 * Orders two chat items by timestamp, returning negative, zero or positive so that earlier items
 * sort first.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.models.ChatItem
import kotlin.jvm.internal.Lambda

internal object ChatItemTimeStampComparator : Lambda<Int>(2), Function2<ChatItem, ChatItem, Int> {
    override fun invoke(lhs: ChatItem, rhs: ChatItem): Int {
        return lhs.timeStamp.compareTo(rhs.timeStamp)
    }
}
