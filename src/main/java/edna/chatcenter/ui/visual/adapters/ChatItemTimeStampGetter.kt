/*
 * Reads a chat item's timestamp through a property-reference object; get casts the receiver, so a
 * null or non-ChatItem argument throws.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.models.ChatItem
import kotlin.jvm.internal.PropertyReference1Impl

internal object ChatItemTimeStampGetter : PropertyReference1Impl(ChatItem::class.java, "timeStamp", "getTimeStamp()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatItem).timeStamp
    }
}
