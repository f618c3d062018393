/*
 * Serves as the entry point of the chat SDK core. Constructing it stores the context and starts
 * the service locator. init() registers the provider data and config, loads preferences into
 * memory and builds a new websocket transport with REST services. authorize() then binds a user,
 * resolves the stored push token and connects. Most public methods check the init state first, and
 * init() moves that state to INITIALIZING and then INITIALIZED under a lock. Components exchange
 * services through the ServiceLocator, so later calls read what earlier calls registered. The
 * logout routine, the pending re-authorization callback and the listener coroutine scopes live in
 * the companion object and are shared by all instances.
 */
package edna.chatcenter.core.main

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import edna.chatcenter.core.R
import edna.chatcenter.core.audio.audioConverter.AudioConverter
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.config.transport.SSLPinningConfig
import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.imageLoaderCore.ImageLoaderOkHttpProvider
import edna.chatcenter.core.logger.ChatLoggerConfig
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatMessage
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.SslSocketFactoryConfig
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.rest.queries.BackendApi
import edna.chatcenter.core.rest.queries.DatastoreApi
import edna.chatcenter.core.rest.queries.RestQueries
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.ServiceLocator
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.core.serviceLocator.core.injectNullable
import edna.chatcenter.core.serviceLocator.core.startEdnaLocator
import edna.chatcenter.core.serviceLocator.core.toService
import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.core.useractivity.UserActivityTimeProvider
import edna.chatcenter.core.utils.BaseCleaner
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.TlsConfigurationUtils
import edna.chatcenter.core.utils.messenger.Messenger
import edna.chatcenter.core.utils.preferences.PreferencesMigrationBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.security.cert.X509Certificate
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlin.concurrent.withLock

@SuppressLint("CheckResult")
@Suppress("EXPERIMENTAL_API_USAGE", "TooManyFunctions")
open class ChatCenterCore(
    val context: Context,
    logger: ChatLoggerConfig? = null
) {
    /**
     * When this is non-null, init() starts LoggerEdna and turns on HTTP logging, and
     * updateTransport() passes true to the websocket transport.
     */
    val logger: ChatLoggerConfig? = logger
    /**
     * Only init() changes this value. It goes from NOT_INITIALIZED to INITIALIZING and then to
     * INITIALIZED, or falls back to NOT_INITIALIZED if init throws.
     */
    private val initState = AtomicReference(InitState.NOT_INITIALIZED)
    /**
     * init() holds this lock for its whole run. runAfterInit() on another thread therefore waits
     * until init finishes instead of seeing a half-built state.
     */
    private val initLock = ReentrantLock()

    /**
     * This is resolved lazily on first use. authorize() is the first caller, and it runs after
     * init has registered the REST services.
     */
    private val restQueries by inject<RestQueries>()
    companion object {
        // These scopes are shared by all instances, and each setChatCenterUIListener call cancels
        // the previous scope before replacing it.
        private var clientExceptionHandlerScope: CoroutineScope? = null
        // authorize() sets this callback when a different user is still stored. The immediate
        // logout path runs it only after cleanup has finished.
        private var logoutCallback: (() -> Unit)? = null
        private var unreadCountListenerScope: CoroutineScope? = null

        // This holds "undefined" until init() stores the caller's value.
        internal var uiSdkVersion: String = "undefined"

        // The current chat state decides between two paths: a deferred logout while device
        // registration is running, or an immediate logout with cleanup.
        internal fun logoutClient() {
            val chatState by inject<ChatState>()
            val baseCleaner by inject<BaseCleaner>()
            val chatUpdateProcessor by inject<ChatUpdateProcessor>()
            LoggerEdna.info("Делаю логаут")
            when {
                // Enum comparison follows declaration order. This branch therefore matches
                // REGISTERING_DEVICE and any later state before DEVICE_REGISTERED.
                chatState.currentState < ChatStateEnum.DEVICE_REGISTERED && chatState.currentState >= ChatStateEnum.REGISTERING_DEVICE -> {
                    LoggerEdna.info("Полный логаут отложен до окончания регистрации устройства")
                    // Only the logout itself is deferred. Local data is wiped and the UI is told
                    // to clear right away, and logoutCallback does not run on this path.
                    chatState.scheduleLogout()

                    baseCleaner.cleanAll(true)

                    chatUpdateProcessor.postCleanAllOnUi()
                }
                else -> {
                    chatState.onLogout()
                    val user by injectNullable<ChatUser>()
                    val transport by injectNullable<WebsocketTransport>()
                    // A known user with no open socket gets a scheduled logout and a device
                    // registration here. Cleanup and logoutCallback are skipped on this path.
                    if (!user?.identifier.isNullOrBlank() && transport?.isSocketActive() != true) {
                        chatState.scheduleLogout()
                        transport?.sendRegisterDevice(false)
                    } else {
                        // A blank identifier is only logged. A known user with an open socket is
                        // reported offline before the socket closes.
                        if (user?.identifier.isNullOrBlank()) {
                            LoggerEdna.error("client identifier must not be empty")
                        } else {
                            transport?.sendClientOffline(user!!.identifier)
                        }
                        // The order matters: close the socket, wipe data, notify the UI, and only
                        // then run logoutCallback, so a pending authorize() starts from a cleaned
                        // state.
                        transport?.forceCloseWebSocket()
                        baseCleaner.cleanAll()
                        chatUpdateProcessor.postCleanAllOnUi()
                        logoutCallback?.invoke()
                    }
                }
            }
        }
    }

    private enum class InitState {
        NOT_INITIALIZED, INITIALIZING, INITIALIZED
    }

    /**
     * This runs on construction, so the context holder and the locator exist before init() and
     * before any lazy inject is read.
     */
    init {
        ContextHolder.setContext(context)
        startEdnaLocator(locatorModule())
    }

    /** Выполнение [block] только после того, как SDK инициализирован. Иначе — [IllegalStateException] с понятным сообщением. */
    fun <T> runAfterInit(method: String, block: () -> T): T {
        initLock.withLock {
            when (initState.get()) {
                InitState.INITIALIZED -> { /* продолжаем */ }
                InitState.INITIALIZING -> {
                    // State changes only inside init() under this same lock, so the re-check sees
                    // INITIALIZING again and throws. This branch is reachable only from the thread
                    // already inside init, because the lock is reentrant.
                    if (initState.get() != InitState.INITIALIZED) {
                        throw IllegalStateException(
                            "$method недоступен: SDK ещё инициализируется. Дождитесь завершения init()."
                        )
                    }
                }
                InitState.NOT_INITIALIZED -> {
                    throw IllegalStateException(
                        "$method недоступен: SDK не инициализирован. Сначала вызовите init()."
                    )
                }
            }
            // The block runs while initLock is still held, so a concurrent init() waits until the
            // block returns.
            return block()
        }
    }

    /** Проверка, что SDK инициализирован. */
    protected fun ensureInitialized(method: String) {
        // No lock is taken here. A call from another thread during init() gets the "still
        // initializing" error instead of waiting, as runAfterInit would.
        when (initState.get() ?: InitState.NOT_INITIALIZED) {
            InitState.INITIALIZED -> { /* ok */ }
            InitState.INITIALIZING -> throw IllegalStateException(
                "$method недоступен: SDK ещё инициализируется. Дождитесь завершения init()."
            )
            InitState.NOT_INITIALIZED -> throw IllegalStateException(
                "$method недоступен: SDK не инициализирован. Сначала вызовите init()."
            )
        }
    }

    /**
     * API для инициализации системы чата.
     * Обязательно вызвать перед началом работы.
     * @param providerUid - уникальный ключ провайдера. используется для идентификации провайдера
     * @param appMarker - индикатор приложения.
     * @param config - конфиг для работы чата. содержит основную информацию об url серверов и таймауты.
     * */
    open fun init(
        providerUid: String,
        appMarker: String,
        config: ChatConfigCore,
        uiSdkVersion: String
    ) {
        // This check runs before the lock, so a blank providerUid leaves the init state untouched.
        if (providerUid.isBlank()) {
            throw IllegalArgumentException("providerUid не должен быть пустым")
        }
        initLock.withLock {
            initState.set(InitState.INITIALIZING)
            try {
                ServiceLocator.serviceByKey[DIKeys.PROVIDER_UID.name] = providerUid
                ServiceLocator.serviceByKey[DIKeys.APP_MARKER.name] = appMarker

                // HTTP logging follows whether a logger was given, overriding whatever the config
                // held.
                config.enableHttpStandardLogging = this.logger != null
                // The config is registered before preferences load, so the following steps can
                // inject it. updateTransport() later re-registers the same config.
                LocatorContext.locator.addService(toService { config })

                // Сразу устанавливаем логгер
                if (this.logger != null) {
                    LoggerEdna.init(this.logger)
                }

                LoggerEdna.info(config.toString())

                // Migration runs before the load, so the in-memory copy reflects the migrated
                // preferences.
                this.loadRamPrefs(this::migratePreference, context.applicationContext)

                initBaseParams(config, providerUid)
                ChatCenterCore.uiSdkVersion = uiSdkVersion
            } catch (e: Throwable) {
                // The state resets so later calls report "not initialized" and init can be
                // retried. Keys and services registered before the failure stay in the locator.
                initState.set(InitState.NOT_INITIALIZED)
                throw e
            }
            initState.set(InitState.INITIALIZED)
        }
    }

    /**
     * Pinned certificates take precedence over allowUntrustedCertificates. If neither is
     * configured, the result is null.
     */
    private fun getSslSocketFactoryConfig(sslPinningConfig: SSLPinningConfig): SslSocketFactoryConfig? {

        // Each certificate contributes its contentsOfURL. The list is given to
        // createTlsPinningKeyStore together with the app resources.
        val resIdList = sslPinningConfig.certificates.map { it.contentsOfURL }
        return when {
            resIdList.isNotEmpty() -> {
                LoggerEdna.info("Устанавливаю ssl pinning")
                val keyStore = TlsConfigurationUtils.createTlsPinningKeyStore(
                    context.resources,
                    resIdList
                )

                TlsConfigurationUtils.createSslSocketFactoryConfig(TlsConfigurationUtils.getTrustManagers(keyStore))
            }
            sslPinningConfig.allowUntrustedCertificates -> {
                LoggerEdna.info("Включен флаг allowUntrustedCertificates")

                // Принимает любой сертификат; используется только при включенном allowUntrustedCertificates
                val trustManagers = arrayOf<TrustManager>(object : X509TrustManager {
                    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

                    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

                    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
                })
                TlsConfigurationUtils.createSslSocketFactoryConfig(trustManagers)
            }
            else -> null
        }
    }

    /**
     * Сохранить базовые параметры
     */
    private fun initBaseParams(config: ChatConfigCore, providerUid: String) {
        // The audio converter loads only below API 29 (Q). A native link failure is logged and
        // init continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                AudioConverter.load(context.applicationContext, audioConverterLoader())
            } catch (e: UnsatisfiedLinkError) {
                LoggerEdna.error("AndroidAudioConverter failed to load (UnsatisfiedLinkError)", e)
            }
        }

        UserActivityTimeProvider.initializeLastUserActivity()
        updateTransport(config, providerUid)
    }

    /**
     * Обновить транспорт
     */
    private fun updateTransport(config: ChatConfigCore, providerUid: String) {
        // If an earlier init() registered a transport, its socket is closed before the new
        // transport replaces it.
        val oldTransport by injectNullable<WebsocketTransport>()
        oldTransport?.forceCloseWebSocket()

        val sslSocketFactoryConfig = getSslSocketFactoryConfig(config.networkConfig.sslPinning)
        val transport = WebsocketTransport(
            config.transportConfig.websocket,
            providerUid,
            logger != null,
            config.networkConfig.wsConfig,
            sslSocketFactoryConfig,
            this.context.applicationContext,
        )
        LocatorContext.run {
            // Each service is removed and then added, so the locator holds exactly one transport
            // and one config, both built in this call.
            locator.removeService(WebsocketTransport::class)
            locator.removeService(ChatConfigCore::class)

            locator.addService(toService { transport })
            locator.addService(toService { config })

            // When this is null, a SslSocketFactoryConfig from an earlier init stays registered,
            // and authorize() passes it to the image loader.
            if (sslSocketFactoryConfig != null) {
                locator.removeService(SslSocketFactoryConfig::class)
                locator.addService(
                    toService { sslSocketFactoryConfig }
                )
            }

            // The API services are rebuilt after the new config and SSL settings are in place, so
            // they pick up the current values.
            locator.removeService(BackendApi::class)
            locator.removeService(DatastoreApi::class)

            locator.addService(backendApiService())
            locator.addService(datastoreApiService())
        }
    }

    fun getVersion(): String = "1.12.0"

    @Suppress("PMD.NullAssignment")
    private fun loadRamPrefs(migrationAction: () -> Unit, context: Context) {
        migrationAction()
        val preferences = Preferences(context)
        preferences.loadPreferencesInRam()
    }

    private fun migratePreference() {
        val context = this.context.applicationContext
        PreferencesMigrationBase(context).migrateMainSharedPreferences()
    }

    /**
     * API для идентификации пользователя в системе. c помощью clientId происходит создание уникального пользователя в системе чата
     * сохранение push и дальнейший флоу работы чата. Метод предоставляет возможность передать авторизационные данные, при помощи класса
     * @param client - ID пользователя в вашей системе.
     * @param auth - В случае передачи внутреннего токена или при использовании Basic авторизации. указать данные в этом классе.
     * @see ChatAuth
     * */
    open fun authorize(client: ChatUser, auth: ChatAuth?) {
        // Init is checked before the client id. A blank id throws IllegalArgumentException.
        ensureInitialized("authorize")

        if (client.identifier.isBlank()) {
            throw java.lang.IllegalArgumentException("client id не должен быть пустым")
        }

        val currentUser by injectNullable<ChatUser>()
        val transport by inject<WebsocketTransport>()
        val preferences by inject<Preferences>()
        val chatState by inject<ChatState>()

        LoggerEdna.info("Регистрирую пользователя с clientId: ${client.identifier}, auth is null = ${auth == null}")
        // If a different non-blank user is stored, logout runs first. The callback then repeats
        // this call with the same arguments and clears itself.
        if (currentUser?.identifier?.isNullOrBlank() == false && client.identifier != currentUser?.identifier) {
            LoggerEdna.info("Регистрация отложена, нужно сделать логаут предыдущего пользователя")
            logoutCallback = {
                authorize(client, auth)
                logoutCallback = null
            }
            logout()
            return
        } else {
            LoggerEdna.info("Сохраняю данные пользователя, clientId: ${client.identifier}, auth is null = ${auth == null}")
            // This point is reached when no user is stored or the same identifier is authorized
            // again.
            chatState.changeState(ChatStateEnum.LOGGING_IN)
            LocatorContext.locator.addService(toService { client })
            // Passing null auth removes an auth left from a previous call instead of keeping it.
            if (auth != null) LocatorContext.locator.addService(toService { auth }) else LocatorContext.locator.removeService(ChatAuth::class)

            // The token is looked up in memory first, then in shared preferences, then in eternal
            // preferences, and finally defaults to "". A non-empty value read from disk is cached
            // back into memory.
            var pushToken = try {
                Preferences.getPreferenceFromRam("DEVICE_ADDRESS")
                    .ifEmpty {
                        (
                            preferences.sharedPreferences.getString("DEVICE_ADDRESS", null)
                                ?: preferences.eternalPreferences.getString("DEVICE_ADDRESS", null)
                                ?: ""
                            ).also {
                            if (it.isNotEmpty()) {
                                Preferences.savePreferenceToRam("DEVICE_ADDRESS", it)
                            }
                        }
                    }
                    .let {
                        // Значение может храниться в кавычках
                        if (it.startsWith("\"") && it.endsWith("\"")) it.drop(1).dropLast(1) else it
                    }
            } catch (e: Exception) {
                ""
            }
            // The literal text "null" is treated as a missing token too.
            if (pushToken == "null") {
                pushToken = ""
            }
            val chatConfig by injectNullable<ChatConfigCore>()
            val addressEmpty = pushToken.isBlank()

            chatState.changeState(ChatStateEnum.LOGGING_IN)
            // The socket connects only after loadConfig reports back. With the token "abc" and
            // shouldRenewClient false, isRenewClient is false. With the token "", it is true
            // whatever the server answered.
            restQueries.loadConfig { shouldRenewClient ->
                val isRenewClient = addressEmpty || shouldRenewClient
                chatState.changeState(ChatStateEnum.LOGGING_IN)
                transport.checkSocketAndConnect(isRenewClient)
            }

            val sslSocketFactoryConfig by injectNullable<SslSocketFactoryConfig>()
            // The image loader client is rebuilt only when a config is registered. It uses the
            // current SSL config, which may be null.
            chatConfig?.let { chatConfigOrNull ->
                val imageLoaderOkHttpProvider by inject<ImageLoaderOkHttpProvider>()
                imageLoaderOkHttpProvider.createOkHttpClient(
                    chatConfigOrNull.networkConfig.httpConfig,
                    sslSocketFactoryConfig
                )
            }
        }
        // Only the immediate path reaches this call, because the deferred branch returned earlier.
        updateUnreadCountMessagesIfNeed()
    }

    /**
     * API для деавторизации пользователя сразу локально, без вызова сервера
     * */
    fun deauthorizeUser() {
        ensureInitialized("deauthorizeUser")
        LoggerEdna.info("Вызов метода \"deauthorizeUser\". Удаляю данные пользователя")

        LocatorContext.run {
            // Only locator entries are removed. This method makes no server call and leaves the
            // transport and stored chat data as they are.
            locator.removeService(ChatUser::class)
            locator.removeService(ChatAuth::class)
        }
    }

    fun logout() {
        ensureInitialized("logout")
        logoutClient()
    }

    /**
     * The message is stored under PREFILL_MESSAGE without an init check.
     */
    fun prefill(message: String) {
        ServiceLocator.serviceByKey[DIKeys.PREFILL_MESSAGE.name] = message
    }

    /**
     * Text and file messages return sendMessage's result. Location messages return the result of
     * transport.updateLocation.
     */
    fun send(message: ChatMessage): Boolean {
        ensureInitialized("send")
        val transport by inject<WebsocketTransport>()
        return when (message) {
            is ChatMessage.TextMessage -> sendMessage(message.text, null)
            is ChatMessage.FileMessage -> sendMessage(null, Uri.fromFile(message.file))
            is ChatMessage.LocationMessage -> transport.updateLocation(
                message.point.latitude,
                message.point.longitude
            )
        }
    }

    @Suppress("PMD.NullAssignment")
    private fun sendMessage(message: String?, file: Uri?): Boolean {
        val currentUser by injectNullable<ChatUser>()
        val fileUtils by inject<FileUtils>()
        val databaseHolder by injectNullable<DatabaseHolder>()
        val messenger by inject<Messenger>()
        // If both are null, this throws. A missing or blank user returns false before anything is
        // stored.
        if (message == null && file == null) {
            throw IllegalArgumentException("Вы пытаетесь отправить пустое сообщение, укажите текст и/или файл")
        } else if (currentUser?.identifier.isNullOrBlank()) {
            LoggerEdna.info(javaClass.simpleName, "Отправка сообщения через ChatCenterUI не удалось. User не найден. Выполните authorize()")
            return false
        } else {
            val upcomingMessage = UpcomingUserMessage(
                file?.let {
                    // The file name comes from a string resource, the size from FileUtils, and the
                    // timestamp is the current time in milliseconds.
                    FileDescription(
                        context.getString(R.string.ecc_chat_client_name),
                        it,
                        fileUtils.getFileSize(it),
                        System.currentTimeMillis()
                    )
                },
                null,
                null,
                message,
                false
            )

            val outgoingPhrase: UserPhrase = messenger.convertUpcomingMessage(upcomingMessage)
            // The phrase is stored locally before any send attempt, whether the socket is open or
            // not. Storage is skipped when no database holder is registered.
            databaseHolder?.putChatItem(outgoingPhrase)
            // если сокет активен, то закидываем сообщение в очередь
            val transport by injectNullable<WebsocketTransport>()
            return if (transport?.isSocketActive() == true) {
                LoggerEdna.info("Отправка сообщения через ChatCenterUI, сокет открыт")
                messenger.queueMessageSending(outgoingPhrase)
                true
            } else {
                LoggerEdna.info("Выполняется открытие сокета и отправка сообщения через ChatCenterUI")
                // With the socket closed, the transport registers the device, sends this phrase
                // directly and closes the socket again. The method returns true even when no
                // transport is registered.
                transport?.sendRegisterDevice(false)
                transport?.sendMessage(outgoingPhrase, null, null, null)
                transport?.closeWebSocket()
                true
            }
        }
    }

    fun setChatCenterUIListener(listener: ChatCenterUIListener) {
        ensureInitialized("setChatCenterUIListener")
        LoggerEdna.info("Устанавливаю слушатель событий для SDK")

        // Both scopes are replaced, so only the latest listener receives counts and exceptions.
        // The listener is also registered in the locator.
        initUnreadMessagesCountListener(listener)
        initClientExceptionHandler(listener)

        LocatorContext.locator.addService(toService { listener })
    }

    @Suppress("TooGenericExceptionCaught")
    private fun initClientExceptionHandler(listener: ChatCenterUIListener) {
        clientExceptionHandlerScope?.cancel()
        // Using the Main dispatcher delivers exceptions to the listener on the UI thread.
        clientExceptionHandlerScope = CoroutineScope(Dispatchers.Main)
        clientExceptionHandlerScope?.launch(block = clientExceptionHandlerJob(listener))
    }

    @SuppressLint("CheckResult")
    @Suppress("TooGenericExceptionCaught")
    private fun initUnreadMessagesCountListener(listener: ChatCenterUIListener) {
        // Отписываемся от предыдущего слушателя
        unreadCountListenerScope?.cancel()
        // Сохраняем значение для дальнейшего отключения
        unreadCountListenerScope = CoroutineScope(Dispatchers.Main)
        // Two jobs share this scope, one from unreadCountJob and one from unreadCountRefreshJob,
        // so cancelling the scope stops both.
        unreadCountListenerScope?.launch(block = unreadCountJob(listener))

        // Запускаем слушатель
        unreadCountListenerScope?.launch(block = unreadCountRefreshJob(listener))
    }

    /**
     * A refresh is requested only when the stored user has a non-empty identifier. Otherwise the
     * method logs an error and does nothing else.
     */
    fun updateUnreadCountMessagesIfNeed() {
        ensureInitialized("updateUnreadCountMessagesIfNeed")
        val currentUser by injectNullable<ChatUser>()
        val clientId = currentUser?.identifier
        if (!clientId.isNullOrEmpty()) {
            UnreadMessagesController.refreshUnreadMessagesCount(true)
        } else {
            LoggerEdna.error("User is null в ChatCenterCore.updateUnreadCountMessagesIfNeed")
        }
    }
}
