/*
 * Sends user chat phrases over the websocket transport, retries queued unsent phrases in a
 * background loop and pages the chat history from the server into the database. sendMessage is the
 * central path: it emits the phrase id on resendStream, looks up consult info for quoted
 * consultant phrases, then either sends text at once or uploads files, downloads image previews
 * and only then sends. A resend loop started from init or onViewStart calls proceedUnsentMessages
 * every send timeout while the view is active. onViewDestroy cancels the scope, and onViewStart
 * builds a new one and restarts the loop. Chat items and attachments that arrive during history
 * loading are parked in lists that callers read and clear.
 */
package edna.chatcenter.core.utils.messenger

import android.content.Context
import android.net.Uri
import androidx.annotation.AnyThread
import edna.chatcenter.core.R
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ChatItemSendErrorModel
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.rest.queries.DatastoreApi
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.AuthHeadersProvider
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.HistoryParser
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.core.transport.models.Attachment
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.core.utils.ConsultWriter
import edna.chatcenter.core.utils.FileDownloader
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.getErrorStringResByCode
import edna.chatcenter.core.utils.postFile
import edna.chatcenter.core.utils.internet.NetworkInteractor
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@AnyThread
internal class MessengerImpl(
    private val networkInteractor: NetworkInteractor,
    private val chatUpdateProcessor: ChatUpdateProcessor,
    internal val database: DatabaseHolder,
    private val historyLoader: HistoryLoader,
    private val historyParser: HistoryParser,
    private val fileUtils: FileUtils,
    private val authHeadersProvider: AuthHeadersProvider,
) : Messenger {

    /**
     * Paging cursor for history requests: it starts at 0 and then holds the timestamp of the first
     * item of the last page received.
     */
    private var lastMessageTimestamp: Long = 0
    /**
     * Once true, downloadMessagesTillEnd skips the request loop and only emits what the database
     * holds.
     */
    private var isAllMessagesDownloaded: Boolean = false
    /**
     * Read and written only inside the synchronized block of downloadMessagesTillEnd, and reset on
     * both the success path and the parse-error path.
     */
    private var isDownloadingMessages: Boolean = false
    /**
     * The resend loop retries queued phrases only while this is true, so retries pause between
     * onViewStop and onViewStart.
     */
    private var isViewActive: Boolean = false
    /**
     * Copy-on-write lets proceedUnsentMessages iterate while other threads add or remove phrases.
     * The reference itself is replaced by recreateUnsentMessagesWith, which is why it is a var.
     */
    private var unsentMessages: CopyOnWriteArrayList<UserPhrase> = CopyOnWriteArrayList<UserPhrase>()

    /**
     * A var because a cancelled scope cannot launch new coroutines, so onViewStart replaces it
     * after onViewDestroy.
     */
    private var mainCoroutineScope = CoroutineScope(Dispatchers.Main)

    private var lastMessages: List<ChatItem> = emptyList()
    private var messagesToShowAfterHistory: MutableList<ChatItem> = arrayListOf()
    private var attachmentsToUpdateAfterHistory: MutableList<Attachment> = arrayListOf()
    /**
     * Resolved from the service locator on first access, not at construction.
     */
    private val context: Context by lazy {
        LocatorContext.locator.resolveInstance(Context::class).instance as Context
    }
    /**
     * Page size for history requests: a page shorter than this marks the end of the history.
     */
    private var pageItemsCount: Int = 100
    /**
     * Has no replay or buffer, so emit waits for current collectors and an id emitted with no
     * collector is lost.
     */
    private val resendStream: MutableSharedFlow<String> = MutableSharedFlow()

    init {
        // The resend loop starts at construction only when a ChatUser with a non-blank identifier
        // is registered. Otherwise it starts on the first onViewStart after the scope has been
        // cancelled.
        val waitingChatUser = LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)
        val chatUserIdentifier = (waitingChatUser?.instance as? ChatUser)?.identifier
        if (!chatUserIdentifier.isNullOrBlank()) {
            // запуск отсылки неотправленных сообщений
            runResendJob()
        }
    }

    private fun checkAndResendPhrase(userPhrase: UserPhrase) {
        // Only phrases whose state ranks below SENT are sent again; sent or later states are left
        // alone.
        if (userPhrase.getSentState() < MessageStatus.SENT) {
            sendMessage(userPhrase)
        }
    }

    /**
     * убирает сообщение из очереди неотправленных
     * и отправляет его повторно, если оно еще не отправлено
     */
    override fun forceResend(userPhrase: UserPhrase) {
        // Removed in place, as removeUserMessageFromQueue does; matching uses isTheSameItem, not equals.
        removeUserMessageFromQueue(userPhrase)

        // The phrase leaves the queue even when it is already sent, in which case nothing is
        // resent.
        checkAndResendPhrase(userPhrase)
    }

    private fun createDownloadPath(path: String): String {
        // Absolute http/https URLs pass through unchanged. A relative path is appended to the
        // datastore URL without adding a separator, so "abc.jpg" becomes datastoreUrl +
        // "files/abc.jpg".
        return if (path.startsWith("http://") || path.startsWith("https://")) {
            path
        } else {
            val datastoreUrl = (LocatorContext.locator.resolveInstance(DatastoreApi::class).instance as DatastoreApi)
                .datastoreUrl
            "${datastoreUrl}files/$path"
        }
    }

    private fun getFileNameForDownload(fileDescription: FileDescription): String {
        val incomingName = fileDescription.incomingName
        // The incoming name is used unless it is null or empty; otherwise fileUtils generates a
        // name from the description.
        return if (!incomingName.isNullOrEmpty()) {
            incomingName
        } else {
            fileUtils.generateFileName(fileDescription)
        }
    }

    @AnyThread
    @Synchronized
    private fun proceedUnsentMessages() {
        // Works on a snapshot of the queue, and phrases stay queued after sending. @Synchronized
        // locks the same monitor as downloadMessagesTillEnd, so a running history download holds
        // back resending. File sends continue in launched coroutines after this returns.
        val messages = ArrayList(unsentMessages)
        // Nothing is sent while networkInteractor reports no internet.
        if (messages.isNotEmpty() && !networkInteractor.hasNoInternet(context)) for (userPhrase in messages) {
            sendMessage(userPhrase)
        }
    }

    private fun runResendJob() {
        val config by lazy {
            LocatorContext.locator.resolveInstance(ChatConfigCore::class).instance as ChatConfigCore
        }

        mainCoroutineScope.launch(Dispatchers.IO) {
            // When the scope is cancelled, delay throws a cancellation and the loop ends.
            while (mainCoroutineScope.isActive) {
                if (isViewActive) {
                    proceedUnsentMessages()
                }

                // The timeout is read on every pass and multiplied by 1000; for example, a
                // sendTimeout of 20 gives a 20000 ms pause between retry passes.
                val sendTimeoutMs = config.networkConfig.wsConfig.sendTimeout * 1000L
                delay(sendTimeoutMs)
            }
        }
    }

    private suspend fun sendFileMessage(userPhrase: UserPhrase, consultInfo: ConsultInfo?) {
        try {
            // Only the first attached file and the quoted phrase's file are handled.
            val fileDescription: FileDescription? = userPhrase.files?.firstOrNull()
            val quotedFileDescription: FileDescription? = userPhrase.quote?.fileDescription

            val chatUser = LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)
            val userId = (chatUser?.instance as? ChatUser)?.identifier
            val transport: WebsocketTransport by lazy {
                LocatorContext.locator.resolveInstance(WebsocketTransport::class).instance as WebsocketTransport
            }

            // Returns without posting a send error, so the phrase stays in whatever state it had.
            if (userId.isNullOrBlank()) {
                // Без userId данные на сервер не отправляются
                LoggerEdna.error("Нет userId при отправке файла, выходим")
                return
            }

            // Если файлы есть, то загружаем их на сервер
            val filePath: String? = fileDescription?.let { postFile(it, userId) }
            val quoteFilePath: String? = quotedFileDescription?.let { postFile(it, userId) }

            if (filePath == null && quoteFilePath == null) {
                LoggerEdna.error("filePath и quoteFilePath равны null, сообщение не будет отправлено")
                return
            }

            // When neither file is an image, the message goes out at once with the uploaded paths
            // and no preview.
            if (!fileUtils.isImage(fileDescription) && !fileUtils.isImage(quotedFileDescription)) {
                LoggerEdna.info("Отправляемые файлы не являются изображениями, превью не качаем, отправляем сообщение")
                transport.sendMessage(userPhrase, consultInfo, filePath, quoteFilePath)
                return
            }

            LoggerEdna.info("Загружаем превью для изображений")
            // coroutineScope waits for both preview jobs. If one download fails, the other is
            // cancelled and the exception reaches the catch, so the message is not sent.
            coroutineScope {
                val previewJobs = mutableListOf<Deferred<Unit>>()

                if (filePath != null && fileDescription != null) {
                    previewJobs.add(
                        async(Dispatchers.IO) {
                            preparePreview(fileDescription, filePath)
                        }
                    )
                }

                if (quoteFilePath != null && quotedFileDescription != null) {
                    previewJobs.add(
                        async(Dispatchers.IO) {
                            preparePreview(quotedFileDescription, quoteFilePath)
                        }
                    )
                }

                if (previewJobs.isNotEmpty()) {
                    previewJobs.awaitAll()
                }

                // отправляем сообщение после скачивания файловых превью
                transport.sendMessage(userPhrase, consultInfo, filePath, quoteFilePath)
            }
        } catch (e: Throwable) {
            // A null exception message is passed as an empty string. The error model carries the
            // phrase id so the UI can mark that phrase as failed.
            val errorTextRes: Int = getErrorStringResByCode(e.message ?: "")
            val errorText = context.getString(errorTextRes)
            val error = ChatItemSendErrorModel(
                null,
                userPhrase.id,
                errorText,
            )
            chatUpdateProcessor.postChatItemSendError(error)
            LoggerEdna.error(e)
        }
    }

    private suspend fun preparePreview(fileDescription: FileDescription, filePath: String) {
        val downloadPath = createDownloadPath(filePath)
        // The download path is stored on the description before downloading, so the database
        // update on completion persists it along with the preview URI.
        fileDescription.downloadPath = downloadPath

        val fileNameForDownload = getFileNameForDownload(fileDescription)
        suspendCancellableCoroutine<Unit> { continuation ->
            val smallFileUrl = fileUtils.toSmallImageUrl(downloadPath) ?: downloadPath
            val fileDownloader = FileDownloader(
                smallFileUrl,
                fileNameForDownload,
                context,
                object : FileDownloader.DownloadListener {
                    override fun onComplete(file: File) {
                        // The preview URI is set and saved before the coroutine resumes, so the
                        // message is sent only after the description is updated.
                        fileDescription.setImagePreviewUri(Uri.fromFile(file))
                        database.updateFileDescription(fileDescription)
                        continuation.resume(Unit)
                    }

                    override fun onFileDownloadError(e: Exception?) {
                        // A null error is replaced with a generic exception so the coroutine
                        // always fails with a throwable.
                        val exception = e ?: Exception("Ошибка загрузки файла")
                        continuation.resumeWithException(exception)
                    }
                },
                authHeadersProvider,
            )
            fileDownloader.download()
        }
    }

    private fun sendTextMessage(userPhrase: UserPhrase, consultInfo: ConsultInfo?) {
        val transport: WebsocketTransport by lazy {
            LocatorContext.locator.resolveInstance(WebsocketTransport::class).instance as WebsocketTransport
        }

        // Runs on the caller's thread; no upload or preview step is needed.
        transport.sendMessage(
            message = userPhrase,
            consultInfo = consultInfo,
            filePath = null,
            quoteFilePath = null
        )
    }

    override fun addMsgToResendQueue(userPhrase: UserPhrase) {
        // Duplicates are checked with equals, while removal matches with isTheSameItem.
        if (!unsentMessages.contains(userPhrase)) {
            unsentMessages.add(userPhrase)
        }
    }

    override fun clearAttachmentsToShowAfterHistory() {
        attachmentsToUpdateAfterHistory.clear()
    }

    override fun clearMessagesToShowAfterHistory() {
        messagesToShowAfterHistory.clear()
    }

    override fun convertUpcomingMessage(
        message: UpcomingUserMessage,
    ): UserPhrase {
        // The phrase is stamped with the current device time when it is converted.
        val phrase = UserPhrase(
            message.text,
            message.quote,
            System.currentTimeMillis(),
            message.fileDescription,
            null
        )
        phrase.setCopy(message.copied)
        phrase.setCampaignMessage(message.campaignMessage)
        return phrase
    }

    /**
     * загружает историю сообщений чата постранично пока не будет загружена вся история
     */
    override fun downloadMessagesTillEnd(): SharedFlow<List<ChatItem>> {
        // replay = 1 lets a collector that subscribes after an emission still receive the latest
        // list.
        val messagesFlow = MutableSharedFlow<List<ChatItem>>(replay = 1)

        mainCoroutineScope.launch(Dispatchers.IO) {
            // The whole paging loop runs under the instance lock. A second call waits for it, then
            // finds the history complete and emits only the database contents.
            synchronized(this@MessengerImpl) {
                if (isDownloadingMessages) {
                    return@launch
                }

                isDownloadingMessages = true

                LoggerEdna.debug("RestQuery", "downloadMessagesTillEnd")
                // делаем запросы до сервера пока не загрузим ВСЮ историю сообщений
                while (!isAllMessagesDownloaded) {
                    val response = historyLoader.getHistorySync(
                        fromMilliseconds = lastMessageTimestamp,
                        itemsCount = pageItemsCount
                    )
                    val chatItems: List<ChatItem>? = historyParser.getChatItems(response)

                    // On a parse failure the flag is reset and an error is posted, and this flow
                    // never emits.
                    if (chatItems == null) {
                        isDownloadingMessages = false
                        val errorText = ContextHolder.context.getString(R.string.ecc_error_when_history_load)
                        val transportException = TransportException(errorText)
                        chatUpdateProcessor.postError(transportException)
                        return@launch
                    }

                    // An empty page ends the loop without moving the cursor.
                    if (chatItems.isEmpty()) {
                        isAllMessagesDownloaded = true
                        continue
                    }

                    // With a page size of 100, a 100-item page leads to another request from this
                    // timestamp, while a 40-item page is saved and emitted and then ends the loop.
                    lastMessageTimestamp = chatItems.first().timeStamp
                    // если меньше, значит больше элементов нет, дальше запрашивать без толку
                    isAllMessagesDownloaded = chatItems.size < pageItemsCount

                    saveMessages(chatItems)

                    messagesFlow.tryEmit(chatItems)
                }

                LoggerEdna.debug("RestQuery", "Messages are loaded")
                isDownloadingMessages = false

                // The final emission is the full stored history, from index 0 with no upper limit.
                messagesFlow.tryEmit(database.getChatItems(0, Int.MAX_VALUE))
            }
        }

        return messagesFlow
    }

    override fun getAttachmentUpdatesToShowAfterHistory(): List<Attachment> {
        // Returns the backing list itself, so later keep and clear calls change what the caller
        // holds.
        return attachmentsToUpdateAfterHistory
    }

    override fun getMessagesToShowAfterHistory(): List<ChatItem> {
        return messagesToShowAfterHistory
    }

    override fun getResendStream(): MutableSharedFlow<String> {
        return resendStream
    }

    override fun isEqualsToPreviousSaved(chatItems: List<ChatItem>) = chatItems == lastMessages

    override fun keepAttachmentsUpdateToShowAfterHistory(attachments: List<Attachment>) {
        attachmentsToUpdateAfterHistory.addAll(attachments)
    }

    override fun keepMessageToShowAfterHistory(chatItem: ChatItem) {
        LoggerEdna.info("Сообщение отложено для показа после загрузки истории")
        messagesToShowAfterHistory.add(chatItem)
    }

    override fun onViewDestroy() {
        onViewStop()

        // Stopping first clears isViewActive, then the resend loop is cancelled together with the
        // scope.
        mainCoroutineScope.cancel()
    }

    override fun onViewStart() {
        isViewActive = true

        // A scope that is still active keeps its running loop, so repeated starts do not create a
        // second loop.
        if (mainCoroutineScope.isActive.not()) {
            mainCoroutineScope = CoroutineScope(Dispatchers.Main)
            runResendJob()
        }
    }

    override fun onViewStop() {
        isViewActive = false
    }

    override fun queueMessageSending(userPhrase: UserPhrase) {
        // Sends at once without adding the phrase to the resend queue.
        sendMessage(userPhrase)
    }

    /**
     * пересоздает список сообщений в очереди на отправку
     */
    override fun recreateUnsentMessagesWith(phrases: List<UserPhrase>) {
        synchronized(unsentMessages) {
            // Replaces the list instead of editing it, so a proceedUnsentMessages pass already
            // iterating a snapshot is not affected.
            unsentMessages = CopyOnWriteArrayList(phrases)
        }
    }

    override fun removeUserMessageFromQueue(userPhrase: UserPhrase) {
        unsentMessages.removeIf { it.isTheSameItem(userPhrase) }
    }

    override fun resendMessages() {
        // Retries immediately on IO, whether or not the view is active.
        mainCoroutineScope.launch(Dispatchers.IO) {
            proceedUnsentMessages()
        }
    }

    /**
     * сохраняет сообщения в БД
     */
    override fun saveMessages(chatItems: List<ChatItem>) =
        database.putChatItems(chatItems)

    override fun sendMessage(userPhrase: UserPhrase) {
        // The id is emitted on the main scope before sending, and phrases without an id emit
        // nothing.
        userPhrase.id?.let {
            mainCoroutineScope.launch { resendStream.emit(it) }
        }

        val consultWriter = ConsultWriter()

        var consultInfo: ConsultInfo? = null
        // Consult info is looked up only when the quote comes from a consultant and carries a
        // consult id.
        if (userPhrase.quote?.isFromConsult() == true) {
            val consultId = userPhrase.quote?.quotedPhraseConsultId
            consultInfo = consultId?.let { consultWriter.getConsultInfo(it) }
        }

        // Text is sent on the calling thread, while file messages run on IO because they upload
        // and download.
        if (!userPhrase.hasFile()) {
            sendTextMessage(userPhrase, consultInfo)
        } else {
            mainCoroutineScope.launch(Dispatchers.IO) {
                sendFileMessage(userPhrase, consultInfo)
            }
        }
    }
}
