// Stand-in for the edna chat SDK's client message (its models are not in the tree): text, quote and file, with the send state the messenger checks.
package edna.chatcenter.core.models

import java.util.UUID

class UserPhrase(
    val text: String?,
    val quote: Quote?,
    override var timeStamp: Long,
    fileDescription: FileDescription?,
    override val threadId: Long?,
    override val id: String? = UUID.randomUUID().toString(),
) : ChatPhrase {
    override val files: List<FileDescription>? = fileDescription?.let { listOf(it) }
    private var state: MessageStatus = MessageStatus.SENDING
    private var copied = false
    private var campaign: CampaignMessage? = null

    fun getSentState(): MessageStatus = state

    fun setSentState(status: MessageStatus) {
        state = status
    }

    /** The server's id of the message, once the server has it. */
    var backendMessageId: String? = null

    /** The same state, in the property form the SDK's UI code uses. */
    var sentState: MessageStatus
        @JvmName("sentStateValue") get() = state
        @JvmName("sentStateUpdate") set(value) { state = value }

    fun setCopy(copy: Boolean) {
        copied = copy
    }

    fun setCampaignMessage(message: CampaignMessage?) {
        campaign = message
    }

    fun hasFile(): Boolean = !files.isNullOrEmpty() || quote?.fileDescription != null

    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is UserPhrase && otherItem.id == id
}
