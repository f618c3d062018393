package edna.chatcenter.ui.visual.core

import android.content.Context
import android.os.Bundle
import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.logger.ChatLoggerConfig
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ChatCenterCore
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.ServiceLocator
import edna.chatcenter.core.serviceLocator.core.toService
import edna.chatcenter.ui.visual.ChatCenterPushMessageHelper
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.activities.ChatActivity
import edna.chatcenter.ui.visual.controllers.ChatController
import edna.chatcenter.ui.visual.fragments.ChatFragment
import edna.chatcenter.ui.visual.serviceLocator.uiSLModule
import edna.chatcenter.ui.visual.uiStyle.settings.ChatTheme
import edna.chatcenter.ui.visual.uiStyle.settings.UIThemes
import edna.chatcenter.ui.visual.uiStyle.settings.components.ChatComponents
import edna.chatcenter.ui.visual.workers.NotificationWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Класс ядра приложения
 */
class ChatCenterUI(
	appContext: Context,
	logger: ChatLoggerConfig? = null
) : ChatCenterCore(appContext, logger) {

	private val chatCenterPushHelper: ChatCenterPushMessageHelper by lazy {
		LocatorContext.locator.resolveInstance(ChatCenterPushMessageHelper::class).instance as ChatCenterPushMessageHelper
	}

	/**
	 * Какая тёмная тема используется
	 */
	var darkTheme: ChatTheme? = null
		set(value) {
			// The current UIThemes is read before field is assigned, and a copy with only
			// darkTheme replaced is registered, so the theme already stored is kept. If nothing is
			// registered, the copy starts from UIThemes(null, null).
			val uIThemes = (LocatorContext.locator.resolveInstanceOrNull(UIThemes::class)?.instance as? UIThemes) ?: UIThemes(null, null)
			field = value
			LocatorContext.locator.addService(toService { uIThemes.copy(darkTheme = value) })
		}

	/**
	 * Какая тема используется (т.е. цвета, размеры и шрифты, используемые в UI)
	 */
	var theme: ChatTheme? = null
		set(value) {
			// The same read-copy-register as for darkTheme, but only the theme slot is replaced.
			// The init block relies on this to publish the default theme.
			val uIThemes = (LocatorContext.locator.resolveInstanceOrNull(UIThemes::class)?.instance as? UIThemes) ?: UIThemes(null, null)
			field = value
			LocatorContext.locator.addService(toService { uIThemes.copy(lightTheme = value) })
		}

	/**
	 * Scope для подписок на push-события
	 */
	private var pushesScope: CoroutineScope? = null

	/**
	 * Job, статуса для обработки общих push-сообщений в pushBundleStateFlow
	 */
	private var pushBundleStateFlowJob: Job? = null

	/**
	 * Проверка контекста, подключение модулей и установка темы по умолчанию
	 */
	init {
		// Only the Application context is accepted; any other Context fails here, before the
		// counter, the modules or the default theme are touched.
		if (appContext != appContext.applicationContext) throw IllegalArgumentException("ChatCenterUI: передайте Context уровня Application")

		// initCount is static, so it counts constructions across all instances in the process.
		LoggerEdna.info("Количество инициализаций СДК: ${++initCount}")

		ServiceLocator.addModules(uiSLModule)

		theme =
			ChatTheme(
				ChatComponents(ContextHolder.context)
			)
	}

	companion object {

		/**
		 * Счётчик инициализаций SDK
		 */
		private var initCount: Int = 0

		/**
		 * Флаг состояния инициализации SDK
		 */
		internal var isSdkInitialized = false

		/**
		 * Множество для хранения уникальных идентификаторов push-сообщений,
		 * которые уже были обработаны или отображены пользователю.
		 * Используется для предотвращения повторной обработки одинаковых уведомлений.
		 */
		internal val pushesIds = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

		/**
		 * Функция установки fcm токена для пушей.
		 * При обновлении токена нужно отдавать его СДК через эту функцию.
		 *
		 * @param token fcm токен
		 * @param context контекст приложения (уровня Application)
		 */
		fun setFCMToken(token: String, context: Context) {
			// This call may come before any ChatCenterUI exists, so ContextHolder is filled here.
			// The application context is always stored, whatever Context is passed in.
			ContextHolder.context = context.applicationContext

			// The token is only persisted here. It reaches the push helper through checkPushTokens
			// on authorize.
			Preferences.saveFCMToken(token)

			if (isSdkInitialized) {
				LoggerEdna.info("Устанавливаю Firebase Cloud Messages токен. Длина токена: ${token.length}")
			}
		}

		fun setHCMToken(token: String, context: Context) {
			// The same as setFCMToken, but for the Huawei token and its own preference.
			ContextHolder.context = context.applicationContext

			Preferences.saveHCMToken(token)

			if (isSdkInitialized) {
				LoggerEdna.info("Устанавливаю Huawei Cloud Messages токен. Длина токена: ${token.length}")
			}
		}
	}

	/**
	 * Функция инициализации ядра
	 * @param providerUid уникальный идентификатор подключения
	 */
	fun init(providerUid: String, config: ChatConfig) {
		// An empty appMarker is passed when the caller gives none.
		initSdk(providerUid, appMarker = "", config)
	}

	/**
	 * Функция инициализации ядра
	 * @param providerUid уникальный идентификатор подключения
	 * @param appMarker маркер приложения
	 */
	fun init(providerUid: String, appMarker: String, config: ChatConfig) {
		initSdk(providerUid, appMarker, config)
	}

	/**
	 * Проверка наличия push-токенов и их установка во внутренние хранилища
	 * Если токены уже были сохранены ранее, они автоматически устанавливаются
	 */
	private fun checkPushTokens() {
		val fcmToken = Preferences.getFCMToken()
		val hcmToken = Preferences.getHCMToken()

		if (!fcmToken.isNullOrBlank()) {
			chatCenterPushHelper.setInternalFcmToken(fcmToken)
		}

		if (!hcmToken.isNullOrBlank()) {
			chatCenterPushHelper.setInternalHcmToken(hcmToken)
		}
	}

	private fun initSdk(providerUid: String, appMarker: String, config: ChatConfig) {
		NotificationWorker.init(context = ContextHolder.context.applicationContext)

		// The old ChatConfig is removed before the new one is added, so a repeated init replaces
		// the config rather than keeping the first one.
		LocatorContext.locator.removeService(ChatConfig::class)
		LocatorContext.locator.addService(toService { config })

		(LocatorContext.locator.resolveInstanceOrNull(ChatController::class)?.instance as? ChatController)?.stopController()

		// The previous controller is stopped first and then unregistered. Each init therefore
		// leaves exactly one fresh ChatController, and cleanAll runs only after it is registered.
		LocatorContext.locator.removeService(ChatController::class)
		val newChatController = ChatController()
		LocatorContext.locator.addService(toService { newChatController })
		newChatController.cleanAll(cleanManager = true)

		// Subscriptions are made before super.init, so token and push emissions produced during
		// core initialization are already collected.
		subscribeToPushEvent()

		super.init(providerUid, appMarker, config, "5.16.0")
		// This flag is set only after super.init returns. If super.init throws, setFCMToken and
		// setHCMToken keep skipping their log line.
		isSdkInitialized = true
	}

	/**
	 * Подписка на потоки push-токенов и бандлов; при повторном вызове подписки пересоздаются
	 */
	private fun subscribeToPushEvent() {
		// The previous scope is cancelled so a repeated init does not leave duplicate collectors
		// on the same flows.
		pushesScope?.cancel()
		val newScope = CoroutineScope(Dispatchers.Default)
		pushesScope = newScope

		newScope.launch {
			ChatCenterPushMessageHelper.fcmTokenStateFlow.collect { token ->
				if (!isActive) return@collect

				// A token is handed on only when a ChatUser is registered. Otherwise it stays only
				// in Preferences until authorize calls checkPushTokens.
				if (!token.isNullOrBlank() && (LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance as? ChatUser) != null) {
					chatCenterPushHelper.setInternalFcmToken(token)
				} else {
					LoggerEdna.warning("Firebase пуш токен не установлен, т.к. отсутствует пользователь. Установите пользователя, токен добавиться в библиотеку автоматически")
				}
			}
		}

		newScope.launch {
			ChatCenterPushMessageHelper.hcmTokenStateFlow.collect { token ->
				if (!isActive) return@collect

				if (!token.isNullOrBlank() && (LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance as? ChatUser) != null) {
					chatCenterPushHelper.setInternalHcmToken(token)
				} else {
					LoggerEdna.warning("huawei пуш токен не установлен, т.к. отсутствует пользователь. Установите пользователя, токен добавиться в библиотеку автоматически")
				}
			}
		}

		// Подписка на pushBundleStateFlow для обработки push-сообщений
		pushBundleStateFlowJob?.cancel()
		// This launches on pushesScope, which is the newScope just created. Cancelling the old job
		// also covers the case where the scope is replaced.
		pushBundleStateFlowJob =
			pushesScope?.launch {
				ChatCenterPushMessageHelper.pushBundleStateFlow
					.filterNotNull()
					.mapNotNull { bundle ->
						val messageId = bundle.getString("message_id")?.trim().takeIf { !it.isNullOrBlank() } ?: return@mapNotNull null
						messageId to bundle
					}.collectLatest { (messageId, bundle) ->
						if (pushesIds.contains(messageId)) return@collectLatest

						LoggerEdna.info("Получили пуш-уведомление в pushBundleStateFlow, message_id: $messageId")

						// The id is stored for the lifetime of the process and is never removed.
						// Ids are shared across instances through the companion object, so a
						// repeated init does not reprocess a push it has already seen.
						pushesIds.add(messageId)

						// метод из ChatCenterPushMessageHelper
						chatCenterPushHelper.handlePushMessage(
							LocatorContext.locator.resolveInstance(Context::class).instance as Context,
							bundle
						)
					}
			}
	}

	/**
	 * Авторизация пользователя
	 *
	 * @param client пользователь
	 */
	override fun authorize(client: ChatUser, auth: ChatAuth?) {
		// The core authorize runs first, so the ChatUser is registered before checkPushTokens
		// forwards the stored tokens.
		super.authorize(client, auth)

		(LocatorContext.locator.resolveInstanceOrNull(ChatController::class)?.instance as? ChatController)?.cleanDatabase()

		// This forwards tokens that were saved through setFCMToken or setHCMToken before any user
		// existed. Null or blank tokens are skipped.
		checkPushTokens()
	}

	/**
	 * Вернуть активную Activity, с которой происходит переход в другие Activity
	 */
	val chatActivity: ChatActivity?
		get() = ChatActivity.weakInstance.get()

	/**
	 * Вернуть активный Fragment, с которого происходит вызов Dialog и другие стейты
	 */
	val chatFragment: ChatFragment?
		get() = ChatFragment.weakInstance.get()

	/**
	 * Функция обработки FCM push-сообщения.
	 *
	 * @param data сообщения
	 */
	fun handleFCMMessage(data: Map<String, String>) {
		LoggerEdna.info("Получили Firebase пуш-уведомление")

		// Unlike handlePushMessage, this does not fail before init. The work is handed to
		// runAfterInit under the given name.
		runAfterInit("handleFCMMessage") {
			LoggerEdna.info("Обрабатываю Firebase пуш-уведомление")
			chatCenterPushHelper.handlePushMessage(data)
		}
	}

	/**
	 * Функция обработки общих push-сообщений.
	 */
	fun handlePushMessage(bundle: Bundle) {
		// This throws or otherwise rejects the call before init, rather than deferring it as
		// handleFCMMessage does.
		ensureInitialized(method = "handlePushMessage")

		LoggerEdna.info("Обрабатываю пуш-уведомление")

		chatCenterPushHelper.handlePushMessage(bundle)
	}

	/**
	 * Сохранение Firebase токена.
	 *
	 * @param token fcm токен
	 * @see setFCMToken
	 */
	@Deprecated(message = "для совместимости", replaceWith = ReplaceWith("ChatCenterUI.setFCMToken()"))
	fun setFcmToken(token: String) {
		ensureInitialized(method = "setFcmToken")

		LoggerEdna.info("Устанавливаю Firebase Cloud Messages токен (deprecated method). Длина токена: ${token.length}")

		// This delegates to the companion function with the instance context, so the same
		// persistence path is used.
		setFCMToken(token, context)
	}

	/**
	 * Сохранение Huawei токена.
	 *
	 * @param token hms токен
	 * @see setHCMToken
	 */
	@Deprecated(message = "для совместимости", replaceWith = ReplaceWith("ChatCenterUI.setHCMToken()"))
	fun setHcmToken(token: String) {
		ensureInitialized(method = "setHcmToken")

		LoggerEdna.info("Устанавливаю Huawei Cloud Messages токен (deprecated method). Длина токена: ${token.length}")

		setHCMToken(token, context)
	}
}
