// Stand-ins for the edna chat SDK's models the controller's pieces and the chat rows read (the SDK's models are not in
// the tree): the input's enabled state, quick replies, speech-to-text updates, system messages, schedule, link preview
// and the client's notification setting.
package edna.chatcenter.core.models

/** Whether the input field and the send button take the client's input. */
data class InputFieldEnableModel(val isEnabledInputField: Boolean, val isEnabledSendButton: Boolean)

/** Replies the operator offers as buttons; [isBlocked] closes the input until one is chosen. */
data class QuickReplyItem(val replies: List<String>, val isBlocked: Boolean?, override val timeStamp: Long = 0) : ChatItem {
    override val threadId: Long? = null

    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is QuickReplyItem && otherItem.timeStamp == timeStamp
}

/** The text recognized in the client's voice message [uuid]. */
data class SpeechMessageUpdate(val uuid: String?, val speechText: String?, override val timeStamp: Long = 0) : ChatItem {
    override val threadId: Long? = null

    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is SpeechMessageUpdate && otherItem.uuid == uuid
}

/** A message of the chat itself (not of the client or an operator). */
interface SystemMessage : ChatItem {
    val text: String
}

/** A system message of a [type] (a [edna.chatcenter.core.formatters.ChatItemType] name), such as the thread closed. */
interface SimpleSystemMessage : SystemMessage {
    val type: String?
}

/** The operators' working hours: [notification] tells the client when they answer. */
data class ScheduleInfo(val notification: String?, val active: Boolean = true)

/** The preview of a link in a message. */
data class OpenGraphData(val title: String?, val description: String?, val imageUrl: String?)

/** Which threads' notifications the client gets. */
enum class ClientNotificationDisplayType { ALL, CURRENT_THREAD_ONLY }
