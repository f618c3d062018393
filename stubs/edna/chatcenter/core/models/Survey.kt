// Stand-in for the edna chat SDK's Survey (an operator's rating request; the SDK's models are not in the tree): the members the SDK's feedback code in the tree reads and copies.
package edna.chatcenter.core.models

class Survey(
    val uuid: String?,
    val text: String?,
    val sendingId: Long,
    val questions: ArrayList<QuestionDTO>?,
    override val hideAfter: Long,
    override val timeStamp: Long,
    val isDisplayMessage: Boolean,
    var sentState: MessageStatus,
    override var read: Boolean?,
) : ChatItem, Hidable, OperatorReadableMessage, InputBlocker {
    /** Whether the survey keeps the client's input closed until it is answered. */
    var blockInput: Boolean = false

    override val threadId: Long? = null
    override val readableId: String? get() = uuid

    override fun isInputBlocked(): Boolean = blockInput && questions.orEmpty().any { it.rate == null }
    override fun isInputUnblocked(): Boolean = !isInputBlocked()

    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is Survey && otherItem.sendingId == sendingId
}
