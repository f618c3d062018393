// Stand-in for the edna chat SDK's chat controller (the SDK's controller is not in the tree): binds the chat fragment to the core's messenger, loads the history into it and sends what the client types; the controller's pieces in the tree (collectors, history handlers) call these members and keep its state here.
package edna.chatcenter.ui.visual.controllers

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.InputFieldEnableModel
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.ScheduleInfo
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.rest.queries.RestQueries
import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.transport.AuthHeadersProvider
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.models.Attachment
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.core.utils.ConsultWriter
import edna.chatcenter.core.utils.DemoModeProvider
import edna.chatcenter.core.utils.FileDownloader
import edna.chatcenter.ui.visual.utils.Balloon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import androidx.lifecycle.lifecycleScope
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.InputBlocker
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.transport.websocketGate.responses.Status
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.BaseCleaner
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.messenger.Messenger
import edna.chatcenter.ui.visual.fragments.ChatFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class ChatController {
    /** The chat fragment while its view is bound, null before and after. */
    var fragment: WeakReference<ChatFragment>? = null
        private set

    var isViewStarted: Boolean = false
        private set

    /** When the operator was last seen typing. */
    var lastConsultTypingTime: Long = 0

    @JvmName("isViewStartedNow")
    fun isViewStarted(): Boolean = isViewStarted

    /** Active while a chat fragment is bound. */
    val isControllerActive: Boolean get() = fragment?.get() != null

    /** The welcome text shows while the chat holds no message. */
    fun isNeedToShowWelcome(): Boolean = database.getChatItems(0, -1).isEmpty()

    val database: DatabaseHolder get() = locate()
    val chatUpdateProcessor: ChatUpdateProcessor get() = locate()
    val fileUtils: FileUtils get() = locate()

    /** Applies the chat's styles to its views. */
    val viewFabric: ViewFabric by lazy { ViewFabric(ContextHolder.context) }

    /** The history page by page, down to its first message. */
    fun downloadMessagesTillEnd() = messenger.downloadMessagesTillEnd()
    val messenger: Messenger get() = MessengerProvider()

    fun bindFragment(chatFragment: ChatFragment) {
        fragment = WeakReference(chatFragment)
    }

    /** While [scope] lives, a sent message is marked sent and redrawn, the server's statuses are stored and shown; one that failed is marked so and queued to be sent again. */
    fun subscribeToUpdates(scope: CoroutineScope) {
        scope.launch { chatUpdateProcessor.chatItemSendErrorFlow.collect(MessageSendErrorCollector(this@ChatController, scope)) }
        scope.launch { chatUpdateProcessor.messageSendSuccessFlow.collect(SubscribeToMessageSendSuccessCollector(this@ChatController, scope)) }
        scope.launch { chatUpdateProcessor.outgoingMessageStatusChangedFlow.collect(SubscribeToOutgoingMessageStatusChangedCollector(scope, this@ChatController)) }
    }

    fun unbindFragment() {
        fragment = null
        messenger.onViewDestroy()
    }

    fun onViewStart() {
        isViewStarted = true
        messenger.onViewStart()
    }

    fun onViewStop() {
        isViewStarted = false
        messenger.onViewStop()
    }

    /** The chat is ready once a client is authorized and the core's messenger is set up. */
    fun isChatReady(): Boolean =
        LocatorContext.locator.resolveInstanceOrNull(ChatUser::class) != null &&
            LocatorContext.locator.resolveInstanceOrNull(Messenger::class) != null

    /** Loads the history into the bound fragment's view: the pages as the messenger loads them, then the whole stored chat. */
    fun loadHistory() {
        val chatFragment = fragment?.get()?.takeIf { it.view != null } ?: return
        chatFragment.viewLifecycleOwner.lifecycleScope.launch(LoadHistoryExceptionHandler(this, null)) {
            messenger.downloadMessagesTillEnd().collect { items -> chatFragment.onHistoryLoaded(items) }
        }
    }

    /** Tells the server the client is typing [input]; without a transport nothing goes out. */
    fun onUserTyping(input: String) {
        transport?.sendUserTying(input)
    }

    /** Shows the typed message in the chat at once and sends it. */
    fun onUserInput(message: UpcomingUserMessage, mainScope: CoroutineScope) {
        val phrase = messenger.convertUpcomingMessage(message)
        database.putChatItem(phrase)
        ChatItemAddedUiUpdate(this, phrase).invoke(mainScope)
        messenger.sendMessage(phrase)
    }

    /** Voice durations are read from the files' metadata; the core's file descriptions carry none, so the items go on as they are. */
    fun setFormattedDurations(items: List<ChatItem>, metadataRetriever: MediaMetadataRetriever?, afterFormatDurations: () -> Unit) {
        afterFormatDurations()
    }

    /** The input follows the newest blocking item of the list: blocked while it blocks, open otherwise. */
    fun blockInputIfListContainsBlocker(elements: List<ChatItem>?) {
        val blocker = elements.orEmpty().lastOrNull { it is InputBlocker } as? InputBlocker ?: return
        fragment?.get()?.setInputBlocked(blocker.isInputBlocked())
    }

    /** Position of the client's message [uuid] in [items], -1 when it is not there. */
    /** Sets the input again from what the chat shows: blocked or not, send or record button. */
    fun refreshUserInputState() {
        val chatFragment = fragment?.get() ?: return
        blockInputIfListContainsBlocker(chatFragment.elements)
        chatFragment.switchSendButtons(null)
    }

    fun getItemPositionByUuid(items: List<ChatItem>?, uuid: String): Int =
        items.orEmpty().indexOfFirst { (it as? UserPhrase)?.id == uuid }

    /** Shows the state the server reported for a client's message. */
    fun sentStatus(status: Status) {
        fragment?.get()?.setMessageState(status.correlationId, status.messageId, status.status)
    }

    fun showUpdatedChatItem(chatItem: UserPhrase) {
        fragment?.get()?.updateChatItem(chatItem)
    }

    private inline fun <reified T : Any> locate(): T = LocatorContext.locator.resolveInstance(T::class).instance as T

    /** Clears the stored chat (through the core's cleaner when one is registered) and the fragment's list; [isPartialClean] keeps the client signed in, [cleanManager] also drops what the messenger keeps to show after the history. */
    fun cleanAll(isPartialClean: Boolean = false, cleanManager: Boolean = false) {
        val cleaner = LocatorContext.locator.resolveInstanceOrNull(BaseCleaner::class)?.instance as? BaseCleaner
        if (cleaner != null) cleaner.cleanAll(isPartialClean) else database.cleanDatabase()
        if (cleanManager) {
            messenger.clearMessagesToShowAfterHistory()
            messenger.clearAttachmentsToShowAfterHistory()
        }
        fragment?.get()?.chatAdapter?.clear()
    }

    /** The stand-in's chat shows no quick-reply panel: the replies stay inside their message. */
    fun handleQuickReplies(chatItems: List<ChatItem>) = Unit

    /** The core's file descriptions carry no image previews to prepare, so the items go on as they are. */
    fun prepareHistoryImagesPreviews(chatItems: List<ChatItem>?) = Unit

    /** The stand-in's chat never shows a request to close the thread, so there is none to remove. */
    fun removeResolveRequest() = Unit

    /** Stops the controller ahead of a new one: the fragment it served is let go. */
    fun stopController() {
        if (fragment != null) unbindFragment()
    }

    /** Drops the chat's stored items (and, with [cleanManager], the unread count pushes brought). */
    fun cleanAll(cleanManager: Boolean) {
        cleanDatabase()
        if (cleanManager) edna.chatcenter.core.controllers.UnreadMessagesController.clearPushesCount()
    }

    fun cleanDatabase() = database.cleanDatabase()

    val chatState: ChatState get() = locate()
    val appContext: Context get() = ContextHolder.context
    val demoModeProvider: DemoModeProvider get() = DemoModeProvider(appContext)
    val restQueries: RestQueries get() = locate()
    val consultWriter: ConsultWriter = ConsultWriter()

    /** Set once the history loaded after the chat started; messages arriving before it wait for it. */
    var historyLoadedAfterStart: Boolean = false

    val isHistoryLoadedAfterStart: Boolean get() = historyLoadedAfterStart

    @JvmName("isHistoryLoadedAfterStartNow")
    fun isHistoryLoadedAfterStart(): Boolean = historyLoadedAfterStart

    /** The operators' schedule shown now, and the one kept while the history loads. */
    var currentScheduleInfo: ScheduleInfo? = null
    var tempScheduleInfo: ScheduleInfo? = null

    /** The server closed the client's input. */
    var isInputDisabled: Boolean = false

    /** The input's state as the chat last set it. */
    var enableModel: InputFieldEnableModel? = null

    /** The files' states by their addresses, as uploads reported them; the history's files take them. */
    val attachmentsHistory: MutableMap<String, AttachmentStateEnum> = ConcurrentHashMap()

    private val transport: WebsocketTransport?
        get() = LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport

    val isSocketActive: Boolean get() = transport?.isSocketActive() == true

    /** The chat works once the history loaded over a connected socket. */
    /** Sends the client's message [phrase] again at once. */
    fun forceResend(phrase: UserPhrase) = messenger.forceResend(phrase)

    /** Drops the client's unsent message [phrase]: from the stored chat and from the messages waiting to be sent. */
    fun removeUserPhraseFromDatabaseAsync(phrase: UserPhrase) {
        database.removeItem(phrase)
        messenger.removeUserMessageFromQueue(phrase)
    }

    /** A recording in [config]'s format is sent only when its extension names a sound type; with no recording yet there is nothing to refuse. */
    fun isFileExtensionAllowed(config: edna.chatcenter.core.audio.audioRecorder.AudioRecorder.Config?): Boolean =
        config == null || android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(config.fileExtension)?.startsWith("audio/") == true

    /** A message typed while the socket is down is kept and shown at once ([onUserInput]), so the input stays open. */
    val isSendDuringInactive: Boolean = true

    val isChatWorking: Boolean get() = isSocketActive && chatState.currentState == ChatStateEnum.HISTORY_LOADED

    fun showLoadingView() {
        fragment?.get()?.showLoading()
    }

    fun hideLoaderAfterChatEnterFlow() {
        fragment?.get()?.hideProgressBar()
    }

    fun showMessage(text: String) {
        fragment?.get()?.context?.let { Balloon.show(it, text) }
    }

    fun refreshOptionMenu() {
        fragment?.get()?.activity?.invalidateOptionsMenu()
    }

    fun checkIsInputEnabled() = refreshUserInputState()

    /** The client's text left in the chat's preferences goes into the input once the history shows. */
    fun checkPrefillMessage() {
        val preferences = Preferences(appContext)
        val text = preferences.get(PREFILL_MESSAGE_KEY)?.takeUnless { it.isBlank() } ?: return
        fragment?.get()?.binding?.inputEditView?.setText(text)
        preferences.savePreference(Preferences.PreferencesType.MAIN, PREFILL_MESSAGE_KEY, null)
    }

    /** Shows what arrived while the history loaded: the messages, then the files' updates. */
    fun loadPostponedChatItems() {
        val items = messenger.getMessagesToShowAfterHistory()
        if (items.isNotEmpty()) fragment?.get()?.addChatItems(items, true)
        messenger.clearMessagesToShowAfterHistory()
        updateAttachments(messenger.getAttachmentUpdatesToShowAfterHistory())
        messenger.clearAttachmentsToShowAfterHistory()
    }

    /** The files' states changed: the rows showing files are redrawn. */
    fun updateAttachments(attachments: List<Attachment>) {
        if (attachments.isEmpty()) return
        val chatFragment = fragment?.get() ?: return
        chatFragment.elements.filter { (it as? ChatPhrase)?.files.isNullOrEmpty().not() }.forEach(chatFragment::updateChatItem)
    }

    /** Loads the history through the chat's REST client once the client info is answered. */
    fun callLoadMessagesState() {
        loadHistory(null, null, true, ViewStartHistoryCallback(this))
    }

    /** Loads the history page before [anchorTimestamp] (the latest with none), newest first, and hands it to [HistoryLoadedHandler]. */
    fun loadHistory(
        anchorTimestamp: Long?,
        isAfterAnchor: Boolean?,
        loadToTheEnd: Boolean,
        callback: HistoryLoader.HistoryLoadingCallback? = null,
    ) {
        val scope = fragment?.get()?.takeIf { it.view != null }?.viewLifecycleOwner?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
        scope.launch {
            val result = withContext(Dispatchers.IO) { loadHistoryTask(anchorTimestamp, isAfterAnchor) }
            val items = result?.items.orEmpty()
            // The transport pages back in time only: a page short of a full one is the oldest.
            val isAllDownloaded = isAfterAnchor == true || items.size < RestQueries.HISTORY_PAGE_SIZE
            HistoryLoadedHandler(null to items, null, loadToTheEnd, isAllDownloaded, this@ChatController, isAfterAnchor, callback)
                .invoke(this)
        }
    }

    /** The stand-in's chat draws no operator avatars, so the items keep theirs. */
    fun setLastAvatars(items: List<ChatItem>): List<ChatItem> = items

    fun handleInputAvailability(items: List<ChatItem>) = blockInputIfListContainsBlocker(items)

    /** The file's duration is not read (see the other overload); [afterFormatDurations] runs at once. */
    fun setFormattedDurations(files: Array<FileDescription>, afterFormatDurations: () -> Unit) = afterFormatDurations()

    /** Downloads an image the chat shows; the file's row follows its progress. */
    fun onFileDownloadRequest(fileDescription: FileDescription?) {
        val path = fileDescription?.downloadPath ?: return
        val name = fileUtils.generateFileName(fileDescription)
        FileDownloader(path, name, appContext, object : FileDownloader.DownloadListener {
            override fun onComplete(file: File) {
                fileDescription.onDownloadComplete(Uri.fromFile(file))
                CoroutineScope(Dispatchers.Main).launch { fragment?.get()?.updateProgress(fileDescription) }
            }

            override fun onFileDownloadError(e: Exception?) {
                LoggerEdna.error("Не удалось скачать файл $path", e)
            }
        }, AuthHeadersProvider()).download()
    }

    /** Downloads [url] into the chat's download folder as [fileName]. */
    suspend fun awaitFileDownload(authHeadersProvider: Lazy<AuthHeadersProvider>, url: String, fileName: String): File =
        suspendCancellableCoroutine { continuation ->
            FileDownloader(url, fileName, appContext, object : FileDownloader.DownloadListener {
                override fun onComplete(file: File) = continuation.resume(file)

                override fun onFileDownloadError(e: Exception?) =
                    continuation.resumeWithException(e ?: IllegalStateException("Download failed: $url"))
            }, authHeadersProvider.value).download()
        }

    /** A closed thread closes the socket when its close was scheduled. */
    fun checkForSocketClose() {
        if (chatState.isWebSocketCloseScheduled) transport?.closeWebSocket()
    }

    /** A message that arrived after the history: kept and shown. */
    fun parseNewMessage(chatItem: ChatItem) {
        database.putChatItem(chatItem)
        fragment?.get()?.addChatItem(chatItem)
        if (chatItem is InputBlocker) blockInputIfListContainsBlocker(listOf(chatItem))
    }

    /** The survey the client answers now, if any. */
    var activeSurvey: Survey? = null

    fun setSurveyStateSent(survey: Survey) {
        survey.sentState = MessageStatus.SENT
        database.putChatItem(survey)
        fragment?.get()?.updateChatItem(survey)
    }

    fun resetActiveSurvey() {
        activeSurvey = null
        refreshUserInputState()
    }

    private companion object {
        const val PREFILL_MESSAGE_KEY = "PREFILL_MESSAGE"
    }
}
