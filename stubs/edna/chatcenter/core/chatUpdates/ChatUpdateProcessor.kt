// Stand-in for the SDK's processor of chat updates (edna chat SDK; its core is not in the tree): hands errors, sent confirmations, message statuses, send errors, clean-ups and the client's errors on as flows (the chat controller's collectors and the host app's listener collect them).
package edna.chatcenter.core.chatUpdates

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatItemSendErrorModel
import edna.chatcenter.core.transport.ChatItemProviderData
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.core.transport.websocketGate.responses.Status
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ChatUpdateProcessor {
    private val errors = MutableSharedFlow<TransportException>(extraBufferCapacity = 16)
    private val sendErrors = MutableSharedFlow<ChatItemSendErrorModel>(extraBufferCapacity = 16)

    private val sendSuccesses = MutableSharedFlow<ChatItemProviderData>(extraBufferCapacity = 16)

    private val statuses = MutableSharedFlow<List<Status>>(extraBufferCapacity = 16)

    val errorFlow: SharedFlow<TransportException> get() = errors
    val outgoingMessageStatusChangedFlow: SharedFlow<List<Status>> get() = statuses
    val messageSendSuccessFlow: SharedFlow<ChatItemProviderData> get() = sendSuccesses
    val chatItemSendErrorFlow: SharedFlow<ChatItemSendErrorModel> get() = sendErrors

    private val attachAudioFiles = MutableSharedFlow<Boolean>(extraBufferCapacity = 4)

    /** Emits true when a recorded voice message waits in the quote panel to be sent, false when it is dropped. */
    val attachAudioFilesFlow: SharedFlow<Boolean> get() = attachAudioFiles

    fun postAttachAudioFile(attached: Boolean) {
        attachAudioFiles.tryEmit(attached)
    }

    private val cleanAll = MutableSharedFlow<Boolean>(extraBufferCapacity = 4)

    /** Emits when the chat's data was cleaned (logout): the screens drop what they show. */
    val cleanAllFlow: SharedFlow<Boolean> get() = cleanAll

    private val clientErrors = MutableSharedFlow<Throwable>(extraBufferCapacity = 16)

    /** The chat's errors meant for the host app (ChatCenterUIListener.onError). */
    val clientErrorFlow: SharedFlow<Throwable> get() = clientErrors

    fun postCleanAllOnUi() {
        cleanAll.tryEmit(true)
    }

    /** The chat's errors go to the client through here: they are logged and handed to the host app's listener. */
    fun postExceptionToClientFlow(throwable: Throwable) {
        LoggerEdna.error(throwable)
        clientErrors.tryEmit(throwable)
    }

    fun postError(error: TransportException) {
        LoggerEdna.error(error)
        errors.tryEmit(error)
    }

    fun postChatItemSendSuccess(data: ChatItemProviderData) {
        sendSuccesses.tryEmit(data)
    }

    fun postOutgoingMessageStatusChanged(changed: List<Status>) {
        statuses.tryEmit(changed)
    }

    fun postChatItemSendError(error: ChatItemSendErrorModel) {
        sendErrors.tryEmit(error)
    }
}
