// Stand-in for the edna chat SDK's chat controller (the SDK's controller is not in the tree): binds the chat fragment to the core's messenger, loads the history into it and sends what the client types; the controller's pieces in the tree call these members.
package edna.chatcenter.ui.visual.controllers

import android.media.MediaMetadataRetriever
import androidx.lifecycle.lifecycleScope
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.InputBlocker
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.core.models.UserPhrase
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
    fun prepareHistoryImagesPreviews(chatItems: List<ChatItem>) = Unit

    /** The stand-in's chat never shows a request to close the thread, so there is none to remove. */
    fun removeResolveRequest() = Unit
}
