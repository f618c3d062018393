/*
 * A chat item that carries a button survey. Its hide time and input blocking come from its
 * SurveyContent. The read and completion flags are kept on the item itself and are set by callers.
 */
package edna.chatcenter.core.models.buttonsSurvey

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.Hidable
import edna.chatcenter.core.models.InputBlocker
import edna.chatcenter.core.models.OperatorReadableMessage

class SurveyButtons(
    val type: String?,
    val notification: String? = null,
    val uuid: String?,
    val content: SurveyContent?,
    val important: Boolean?,
    val messageType: String?,
    override val threadId: Long? = null,
    override var timeStamp: Long
) : ChatItem, Hidable, OperatorReadableMessage, InputBlocker {

    override var read: Boolean? = false
    /**
     * When set, this survey no longer blocks input, but isInputUnblocked still looks only at
     * content.blockInput.
     */
    var isCompleted: Boolean = false

    /**
     * read and isCompleted are not passed to the new item, so both start as false. Content is
     * copied shallowly and shares the same questions list.
     */
    fun copy(): SurveyButtons = SurveyButtons(
        type,
        notification,
        uuid,
        content?.copy(),
        important,
        messageType,
        threadId,
        timeStamp
    )

    //Determines when this item should be hidden
    override val hideAfter: Long
        get() = content?.hideAfter ?: Long.MAX_VALUE

    override val readableId: String?
        get() = uuid

    //Check if that poll should block the input
    override fun isInputBlocked(): Boolean {
        if (isCompleted) return false
        return content?.blockInput == true
    }

    /**
     * Only an explicit false counts here. If content or blockInput is null, both this method and
     * isInputBlocked return false.
     */
    override fun isInputUnblocked(): Boolean {
        return content?.blockInput == false
    }

    /**
     * Content equality uses SurveyQuestion.equals, which ignores selectedValue. read and
     * isCompleted are not compared.
     */
    override fun isTheSameItem(otherItem: ChatItem?): Boolean = otherItem is SurveyButtons &&
            type == otherItem.type &&
            notification == otherItem.notification &&
            uuid == otherItem.uuid &&
            content == otherItem.content &&
            important == otherItem.important &&
            messageType == otherItem.messageType &&
            threadId == otherItem.threadId &&
            timeStamp == otherItem.timeStamp
}
