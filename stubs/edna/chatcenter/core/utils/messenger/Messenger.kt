// Stand-in for the SDK's message sender interface (edna chat SDK; its core is not in the tree): the members its MessengerImpl in the tree implements.
package edna.chatcenter.core.utils.messenger

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.transport.models.Attachment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

interface Messenger {
    fun forceResend(userPhrase: UserPhrase)
    fun addMsgToResendQueue(userPhrase: UserPhrase)
    fun clearAttachmentsToShowAfterHistory()
    fun clearMessagesToShowAfterHistory()
    fun convertUpcomingMessage(message: UpcomingUserMessage): UserPhrase
    fun downloadMessagesTillEnd(): SharedFlow<List<ChatItem>>
    fun getAttachmentUpdatesToShowAfterHistory(): List<Attachment>
    fun getMessagesToShowAfterHistory(): List<ChatItem>
    fun getResendStream(): MutableSharedFlow<String>
    fun isEqualsToPreviousSaved(chatItems: List<ChatItem>): Boolean
    fun keepAttachmentsUpdateToShowAfterHistory(attachments: List<Attachment>)
    fun keepMessageToShowAfterHistory(chatItem: ChatItem)
    fun onViewDestroy()
    fun onViewStart()
    fun onViewStop()
    fun queueMessageSending(userPhrase: UserPhrase)
    fun recreateUnsentMessagesWith(phrases: List<UserPhrase>)
    fun removeUserMessageFromQueue(userPhrase: UserPhrase)
    fun resendMessages()
    fun saveMessages(chatItems: List<ChatItem>)
    fun sendMessage(userPhrase: UserPhrase)
}
