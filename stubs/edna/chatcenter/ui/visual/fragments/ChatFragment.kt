// Stands in for the edna chat SDK's chat screen (its fragment, layout and full controller are missing from the tree): the chat's history as a list and an input that sends, run through the fragment's pieces in the tree (input watcher, add-items chain, scrolling, keyboard) and the controller stand-in.
package edna.chatcenter.ui.visual.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.core.models.CampaignMessage
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.Quote
import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.ClientNotificationDisplayType
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.InputFieldEnableModel
import edna.chatcenter.core.models.QuickReplyItem
import edna.chatcenter.core.models.ScheduleInfo
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.models.OperatorReadableMessage
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.EdnaPermissionChecker
import edna.chatcenter.core.audio.audioConverter.AudioConverter
import edna.chatcenter.core.audio.audioRecorder.AudioRecorder
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.styles.permissions.PermissionDescriptionType
import edna.chatcenter.ui.visual.utils.UiFileUtils
import edna.chatcenter.ui.visual.controllers.UiFileUtilsProvider
import android.net.Uri
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.media.FileDescriptionMediaPlayer
import edna.chatcenter.ui.visual.views.formatAsDuration
import edna.chatcenter.core.serviceLocator.core.toService
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.adapters.ChatAdapter
import edna.chatcenter.ui.visual.controllers.ChatController
import edna.chatcenter.ui.visual.controllers.ReadMessagesControllerProvider
import edna.chatcenter.ui.visual.controllers.TransportExceptionCollector
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.utils.Balloon
import edna.chatcenter.ui.visual.utils.gone
import edna.chatcenter.ui.visual.utils.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ChatFragment : Fragment(), AudioConverter.IConvertCallback {

	var binding: EccFragmentChatBinding? = null
		private set
	var mLayoutManager: LinearLayoutManager? = null
		private set
	var chatAdapter: ChatAdapter? = null
		private set

	/** The controller registered in the SDK's locator, registered here when there is none yet. */
	val chatController: ChatController by lazy {
		ChatControllerOrNullInjector() ?: ChatController().also { LocatorContext.locator.addService(toService { it }) }
	}

	/** The text in the input field, as typed. */
	val inputTextObservable = MutableStateFlow("")
	val coroutineScope: CoroutineScope get() = lifecycleScope
	/** Whether the title stays as it is (while the history loads); the loaded history unlocks it. */
	var isChatTitleLocked: Boolean = false
		private set
	val mediaMetadataRetriever: MediaMetadataRetriever by lazy { MediaMetadataRetriever() }

	/** The items the chat shows, oldest first. */
	val elements: List<ChatItem> get() = chatAdapter?.list.orEmpty()

	/** No second-level screen (gallery, file viewer) opens over this chat. */
	val isStartSecondLevelScreen: Boolean = false

	/** The adapter reports its changes itself; scrolling follows them in [addChatItems]. */
	private val listUpdatedCallback = object : ListUpdateCallback {
		override fun onInserted(position: Int, count: Int) = Unit
		override fun onRemoved(position: Int, count: Int) = Unit
		override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
		override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		EccFragmentChatBinding.inflate(inflater, container, false).also { binding = it }.root

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		weakInstance = java.lang.ref.WeakReference(this)
		fragments.removeAll { it.get() == null || it.get() === this }
		fragments += java.lang.ref.WeakReference(this)
		val binding = binding ?: return
		val adapter = ChatAdapter().also { chatAdapter = it }
		adapter.onUserPhraseClick = adapterCallback::onUserPhraseClick
		val layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }.also { mLayoutManager = it }
		binding.chatItemsRecycler.layoutManager = layoutManager
		binding.chatItemsRecycler.adapter = adapter
		binding.inputEditView.addTextChangedListener(ChatFragmentInputTextWatcher(binding, this))
		binding.sendMessage.setOnClickListener { sendInput() }
		binding.scrollDownButton.setOnClickListener { scrollToPosition(elements.lastIndex, true) }
		binding.chatItemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) coroutineScope.launch { ScrollButtonsVisibilityCheck(this@ChatFragment)() }
			}
		})
		binding.let(CheckBottomLayoutLambda)
		binding.let(CheckBackButtonVisibilityLambda)
		fdMediaPlayer = FileDescriptionMediaPlayer(requireContext()).also { player ->
			viewLifecycleOwner.lifecycleScope.launch { MediaPlayerUpdates(this@ChatFragment, player)() }
		}
		quoteLayoutHolder = QuoteLayoutHolder().also { binding.let(QuoteBindingSetup(it, this)) }
		val recording = RecordingCallbacks(this, binding)
		binding.recordButton.setOnClickListener { view ->
			val button = binding.recordButton
			when {
				!button.listenForRecord -> button.onRecordClickListener?.onClick(view)
				recording.isRecording -> recording.onFinish()
				else -> recording.onStart()
			}
		}
		RecordButtonStateUpdate(this, binding.recordButton)(viewLifecycleOwner.lifecycleScope)
		binding.chatBackButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
		viewLifecycleOwner.lifecycleScope.launch {
			inputTextObservable.map { it.isEmpty() }.collect(RecordButtonVisibilityCollector(this@ChatFragment))
		}
		// The operator sees the client typing: the tree's subscription reports the input at most once an interval.
		viewLifecycleOwner.lifecycleScope.launch {
			UserTypingSubscription(this@ChatFragment, kotlin.jvm.internal.Ref.IntRef().apply { element = USER_TYPING_INTERVAL_SECONDS })(this)
		}
		chatController.bindFragment(this)
		chatController.subscribeToUpdates(viewLifecycleOwner.lifecycleScope)
		chatController.loadHistory()
		viewLifecycleOwner.lifecycleScope.launch {
			chatController.chatUpdateProcessor.errorFlow.collect(TransportExceptionCollector(chatController))
		}
	}

	override fun onStart() {
		super.onStart()
		chatController.onViewStart()
	}

	override fun onResume() {
		super.onResume()
		afterResume = true
	}

	override fun onStop() {
		chatController.onViewStop()
		super.onStop()
	}

	override fun onDestroyView() {
		chatController.unbindFragment()
		fdMediaPlayer?.reset()
		fdMediaPlayer = null
		quoteLayoutHolder = null
		binding = null
		mLayoutManager = null
		chatAdapter = null
		super.onDestroyView()
	}

	/** Sends the typed text and empties the field; a blank field sends nothing but the attached file (as the tree's ChatFragmentSetImageToChatBlock sends it). */
	private fun sendInput() {
		val binding = binding ?: return
		val text = binding.inputEditView.text?.toString()?.trim().orEmpty()
		fileDescription?.let { file ->
			sendMessage(listOf(UpcomingUserMessage(file, campaignMessage, mQuote, text, false)))
			quoteLayoutHolder?.clear()
			return
		}
		if (text.isEmpty()) return
		chatController.onUserInput(UpcomingUserMessage(null, null, null, text, false), coroutineScope)
		binding.inputEditView.setText("")
		HideKeyboard(binding)
	}

	/** Tells the operator the client is typing [input]. */
	fun onInputChanged(input: String) = chatController.onUserTyping(input)

	fun onHistoryLoaded(items: List<ChatItem>) {
		addChatItems(items, false)
		hideProgressBar()
		showWelcomeScreen(chatController.isNeedToShowWelcome())
	}

	fun addChatItem(item: ChatItem) = addChatItems(listOf(item), true)

	/** Adds the items, then scrolls as the chat's update rules say. */
	fun addChatItems(items: List<ChatItem>, withAnimation: Boolean) {
		val binding = binding ?: return
		val adapter = chatAdapter ?: return
		val layoutManager = mLayoutManager ?: return
		val oldSize = adapter.itemCount
		val lastVisible = layoutManager.findLastVisibleItemPosition()
		val lastVisibleTimestamp = elements.getOrNull(lastVisible)?.timeStamp
		binding.let(AddItemsToChatLambda(items, this, withAnimation, listUpdatedCallback))
		binding.let(UpdateChatAdapterAction(adapter, oldSize, false, this, items, isLastMessageVisible(), lastVisibleTimestamp, layoutManager))
	}

	/** Position of the lowest item on screen, null when none is. */
	val lastVisibleItemPosition: Int?
		get() = mLayoutManager?.findLastVisibleItemPosition()?.takeIf { it != RecyclerView.NO_POSITION }

	fun isLastMessageVisible(): Boolean {
		val last = mLayoutManager?.findLastVisibleItemPosition() ?: return false
		return last == RecyclerView.NO_POSITION || last >= elements.lastIndex - 1
	}

	/** The scroll-down button shows while the newest message is off screen. */
	fun checkScrollButtonsVisibility() {
		binding?.scrollDownButton?.run { if (isLastMessageVisible()) gone() else visible() }
	}

	/** A scroll by [dy] shows or hides the scroll-down button. */
	fun onDyScrollChange(dy: Int, offset: Int, isScrollingUp: Boolean, isAtBottom: Boolean) = checkScrollButtonsVisibility()

	/** At the bottom every message is on screen once, so the operator's ones count as read. */
	fun onScrolledToBottom() {
		checkItemsVisibility(0, elements.lastIndex)
	}

	fun updateChatItem(item: ChatItem) {
		chatAdapter?.updateItem(item)
	}

	fun scrollToPosition(position: Int, smooth: Boolean) {
		binding?.let(ChatFragmentScrollToPositionAction(position, this, smooth))
	}

	fun scrollToElementByIndex(index: Int) = scrollToPosition(index, true)

	/** Offers voice recording or sending, as the input and the settings say. */
	fun switchSendButtons(isInputEmpty: Boolean? = null) {
		binding?.let(SwitchSendButtonsAction(isInputEmpty, this))
	}

	/** Once the microphone may be used, the record button follows the input again. */
	fun initRecordButtonState() = switchSendButtons(null)

	fun showVoiceBtn() {
		binding?.run { sendMessage.gone(); recordButton.visible() }
	}

	fun showSendBtn() {
		binding?.run { recordButton.gone(); sendMessage.visible() }
	}

	fun showConsultTypingMessage() {
		binding?.typingView?.visible()
	}

	fun hideConsultTypingMessage() {
		binding?.typingView?.gone()
	}

	fun showBalloon(messageRes: Int) {
		context?.let { Balloon.show(it, it.getString(messageRes)) }
	}

	fun setInputBlocked(blocked: Boolean) {
		binding?.inputEditView?.isEnabled = !blocked
	}

	/** The operator's messages the client has seen on screen are reported read. */
	fun checkItemsVisibility(firstVisible: Int, lastVisible: Int) {
		val seen = elements.filterIndexed { index, _ -> index in firstVisible..lastVisible }
			.filterIsInstance<OperatorReadableMessage>()
			.filter { it.read != true }
			.mapNotNull { it.readableId }
		if (seen.isNotEmpty()) ReadMessagesControllerProvider().markMessagesAsRead(seen)
	}

	val fileUtils: FileUtils get() = chatController.fileUtils

	private val adapterCallback = AdapterCallback()

	/** What the chat's rows hand the fragment. */
	inner class AdapterCallback {
		/** A tap on a client's message: an unsent one offers to send it again or delete it. */
		fun onUserPhraseClick(userPhrase: UserPhrase, position: Int, view: View) {
			binding?.let(OnUserPhraseClickAction(userPhrase, view, this@ChatFragment, position, this))
		}

		/** Marks the message [quote] answers and scrolls to it. */
		fun highlightMessage(quote: Quote) {
			val position = elements.indexOfFirst { (it as? ChatPhrase)?.id == quote.uuid }.takeIf { it >= 0 } ?: return
			ChatAdapter.highlightedId = quote.uuid
			chatAdapter?.notifyItemChanged(position)
			scrollToPosition(position, true)
		}

		/** A tap on a quote: the message quoted is shown, loading the history down to it when needed. */
		fun onQuoteClick(quote: Quote) {
			coroutineScope.launch { edna.chatcenter.ui.visual.fragments.onQuoteClick(this@ChatFragment, quote, this@AdapterCallback) }
		}

		/** Opens the image the message carries in the device's viewer. */
		fun onImageClick(phrase: UserPhrase) {
			val uri = fileUtils.getImageFile(phrase.files)?.fileUri ?: return
			val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			runCatching { startActivity(intent) }
		}
	}

	/** The file the next message carries (an image picked for the chat, a recorded voice message), null for none. */
	var fileDescription: FileDescription? = null
		@JvmName("fileDescriptionUpdate") set

	fun setFileDescription(fileDescription: FileDescription?) {
		this.fileDescription = fileDescription
	}

	fun hasAttachments(): Boolean = fileDescription != null

	/** The push campaign's message the next message answers; no campaign opens this chat. */
	var campaignMessage: CampaignMessage? = null

	/** The message the next message quotes, null for none. */
	var mQuote: Quote? = null

	/** The voice message being recorded. */
	var recorder: AudioRecorder? = null

	/** Names the recordings' files by the time they start. */
	val fileNameDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

	val audioConverter = AudioConverter

	val uiFileUtils: UiFileUtils get() = UiFileUtilsProvider()

	val permissionChecker: EdnaPermissionChecker get() = EdnaPermissionCheckerInjector()

	/** The recorded [file] waits in the quote panel to be sent. */
	fun addVoiceMessagePreview(file: File) {
		val description = FileDescription(null, Uri.fromFile(file), file.length(), System.currentTimeMillis())
		coroutineScope.launch { AddVoiceMessagePreviewLambda(this@ChatFragment, description)(this) }
	}

	override fun onSuccess(convertedFile: File) = addVoiceMessagePreview(convertedFile)

	override fun onFailure(error: Throwable) {
		LoggerEdna.error("voice message conversion ", error)
	}

	@Deprecated("Deprecated in Java")
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		binding?.let { RecordButtonStateUpdate(this, it.recordButton)(viewLifecycleOwner.lifecycleScope) }
	}

	/** The system asks for the microphone. */
	fun startRecordAudioPermissionActivity(requestCode: Int) {
		requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
	}

	/** A dialog says why the chat needs the permission; allowing it lets the system ask. */
	fun showSafelyPermissionDescriptionDialog(type: PermissionDescriptionType, requestCode: Int) {
		val context = context ?: return
		android.app.AlertDialog.Builder(context)
			.setMessage(when (type) { PermissionDescriptionType.RECORD_AUDIO -> R.string.ecc_permission_record_audio_description })
			.setPositiveButton(R.string.ecc_permissions_access_allow) { _, _ -> startRecordAudioPermissionActivity(requestCode) }
			.setNegativeButton(R.string.ecc_permissions_close_dialog, null)
			.show()
	}

	/** Plays the voice messages; made with the view. */
	var fdMediaPlayer: FileDescriptionMediaPlayer? = null
		private set

	/** The quote panel over the input; made with the view. */
	var quoteLayoutHolder: QuoteLayoutHolder? = null
		private set

	val chatUpdateProcessor: ChatUpdateProcessor get() = chatController.chatUpdateProcessor

	/** Whether the player plays the file in the quote panel. */
	fun isPreviewPlaying(): Boolean = fileDescription != null && fdMediaPlayer?.fileDescription === fileDescription

	/** The message the quote panel answered is no longer marked. */
	fun unChooseItem() {
		ChatAdapter.highlightedId = null
		chatAdapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
	}

	fun addItemsToChat(items: List<ChatItem>) = addChatItems(items, false)

	/** Before Android 13 a file shown from the device's storage needs the read permission: it is asked for when missing. */
	fun requestReadExternalStoragePermissionIfNeed() {
		val context = context ?: return
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_STORAGE_PERMISSION_REQUEST)
		}
	}

	/** The quote panel: what the next message answers, or the voice message recorded for it, run through the fragment's quote pieces. */
	inner class QuoteLayoutHolder {
		/** While the client drags the slider, the player's updates leave it alone. */
		var ignorePlayerUpdates: Boolean = false
			@JvmName("ignorePlayerUpdatesUpdate") set

		fun setIgnorePlayerUpdates(ignore: Boolean) {
			ignorePlayerUpdates = ignore
		}

		/** The voice message's length as shown. */
		var formattedDuration: String = ""

		fun setVisible(visible: Boolean) {
			binding?.quoteLayout?.run { if (visible) visible() else gone() }
		}

		fun setQuotePast(isFromFilePicker: Boolean) {
			binding?.let(QuotePastSetup(isFromFilePicker))
		}

		/** Shows [header] and [text] of the message answered, with its file's picture. */
		fun setContent(header: String?, text: String?, fileDescription: FileDescription?, isFromFilePicker: Boolean) {
			binding?.let(QuoteContentSetup(this, isFromFilePicker, header, text, fileDescription, this@ChatFragment))
		}

		fun setVoice() {
			binding?.let(QuoteLayoutHolderSetVoiceLambda(this, this@ChatFragment))
		}

		fun applyThemes() {
			binding?.let(QuoteThemeApplier(this@ChatFragment))
		}

		fun clear() {
			binding?.let(QuoteClearAction(this, this@ChatFragment))
		}

		/** The slider spans the voice message's [duration] and stands at [position]. */
		fun init(duration: Int, position: Int, isPlaying: Boolean) {
			binding?.quoteSlider?.run {
				valueTo = duration.coerceAtLeast(1).toFloat()
				isEnabled = true
			}
			updateProgress(position)
			updateIsPlaying(isPlaying)
		}

		fun updateProgress(position: Int) {
			binding?.let(QuoteLayoutHolderUpdateProgressLambda(position))
		}

		fun updateIsPlaying(isPlaying: Boolean) {
			binding?.let(QuoteLayoutHolderUpdateIsPlayingLambda(isPlaying, this@ChatFragment))
		}

		fun resetProgress() {
			binding?.let(QuoteProgressReset(this, this@ChatFragment))
		}

		/** The length of [fileDescription]'s sound, "" when it can't be read. */
		fun getFormattedDuration(fileDescription: FileDescription?): String {
			val player = fileDescription?.let { fdMediaPlayer?.createTempMediaPlayer(it) } ?: return ""
			return player.duration.also { player.release() }.formatAsDuration()
		}
	}

	/** Whether the model in force keeps the send button off. */
	var isSendBlocked: Boolean = false

	/** The subtitle last shown, to restore it. */
	var lastSubtitleText: String? = null

	fun setTextToChatSubtitle(text: String) {
		binding?.subtitle?.text = text
	}

	/** Sends [messages], then empties the input and drops the attached file. */
	fun sendMessage(messages: List<UpcomingUserMessage>) {
		messages.forEach { chatController.onUserInput(it, coroutineScope) }
		fileDescription = null
		binding?.inputEditView?.setText("")
	}

	fun hideProgressBar() {
		binding?.progressBar?.gone()
	}

	fun showWelcomeScreen(show: Boolean) {
		binding?.let(ChatFragmentShowWelcomeScreenBlock(show))
	}

	/** Marks the client's message [messageId] with [status] and redraws it. */
	fun setMessageState(messageId: String?, backendMessageId: String?, status: MessageStatus) {
		val phrase = elements.filterIsInstance<UserPhrase>().firstOrNull { it.id == messageId } ?: return
		phrase.setSentState(status)
		updateChatItem(phrase)
	}

	fun showErrorView(message: String?) {
		val binding = binding ?: return
		(binding.chatErrorLayout.errorLayout.getChildAt(0) as? TextView)?.text = message
		binding.chatErrorLayout.errorLayout.visible()
		binding.welcome.gone()
		hideProgressBar()
	}

	fun hideErrorView() {
		binding?.chatErrorLayout?.errorLayout?.gone()
		binding?.let(HideEmptyState)
	}

	fun isErrorViewNotVisible(): Boolean = binding?.chatErrorLayout?.errorLayout?.visibility != View.VISIBLE

	fun isStarted(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

	fun showLoading() {
		binding?.progressBar?.visible()
	}

	/** On Android 13 and later the chat's notifications need the client's permission: it is asked for once the history shows. */
	fun checkPushNotificationsPermissions() {
		val context = context ?: return
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
			ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
		) {
			requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATIONS_PERMISSION_REQUEST)
		}
	}

	/** Which threads' notifications the client gets, as the server last said. */
	var clientNotificationDisplayType: ClientNotificationDisplayType? = null
		private set

	fun setClientNotificationDisplayType(type: ClientNotificationDisplayType) {
		clientNotificationDisplayType = type
	}

	fun updateInputEnable(model: InputFieldEnableModel) {
		binding?.let(UpdateInputEnableAction(model, this))
	}

	/** A closed input says why: the operators' schedule, or that the chat is unavailable. */
	fun updateChatAvailabilityMessage(model: InputFieldEnableModel, isInputDisabled: Boolean) {
		val closed = isInputDisabled || !model.isEnabledInputField
		binding?.inputEditView?.hint = if (closed) scheduleText ?: getString(R.string.ecc_chat_unavailable) else null
	}

	/** The operators' working hours the closed input shows, while a schedule is set. */
	private var scheduleText: String? = null

	fun showSchedule(scheduleInfo: ScheduleInfo) {
		scheduleText = scheduleInfo.notification
	}

	/** Drops the schedule's text; with [checkSchedule] the input is opened again. */
	fun removeSchedule(checkSchedule: Boolean) {
		scheduleText = null
		binding?.inputEditView?.hint = null
		if (checkSchedule) updateInputEnable(InputFieldEnableModel(true, true))
	}

	/** Redraws the message carrying [fileDescription] as its download goes on. */
	fun updateProgress(fileDescription: FileDescription?) {
		val item = elements.firstOrNull { (it as? ChatPhrase)?.files?.contains(fileDescription) == true } ?: return
		updateChatItem(item)
	}

	/** History items are added as new ones; [isHistory] only tells where they come from. */
	fun addChatItems(items: List<ChatItem>, withAnimation: Boolean, isHistory: Boolean) = addChatItems(items, withAnimation)

	/** The operator who took the chat. */
	var connectedConsult: ConsultInfo? = null
		private set

	fun setStateConsultConnected(consultInfo: ConsultInfo) {
		connectedConsult = consultInfo
		val context = context ?: return
		binding?.let(ChatFragmentSubtitleBlock(consultInfo, context, this))
	}

	fun unlockChatTitle() {
		isChatTitleLocked = false
	}

	/** The operator's quick replies the client may tap, while shown. */
	var quickReplies: QuickReplyItem? = null
		private set

	fun showQuickReplies(item: QuickReplyItem) {
		quickReplies = item
	}

	fun hideQuickReplies() {
		quickReplies = null
	}

	/** True lets the back press through to the host. */
	fun onBackPressed(): Boolean = true

	companion object {
		/** Set on resume; the next adapter update pulls to the bottom more readily, then clears it. */
		var afterResume: Boolean = false

		fun newInstance(from: Int): ChatFragment = ChatFragment()

		/** Seconds between two typing reports. */
		private const val USER_TYPING_INTERVAL_SECONDS = 3
		private const val NOTIFICATIONS_PERMISSION_REQUEST = 1001
		private const val READ_STORAGE_PERMISSION_REQUEST = 1002

		private val fragments = java.util.concurrent.CopyOnWriteArrayList<java.lang.ref.WeakReference<ChatFragment>>()

		/** The chat fragments created in this process, while they live. */
		val instances: List<java.lang.ref.WeakReference<ChatFragment>> get() = fragments.filter { it.get() != null }

		/** The chat fragment on screen (set while it is created), for dialogs the SDK opens over it. */
		var weakInstance: java.lang.ref.WeakReference<ChatFragment?> = java.lang.ref.WeakReference(null)
			private set
	}
}
