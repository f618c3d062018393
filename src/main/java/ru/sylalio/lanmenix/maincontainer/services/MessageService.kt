/*
 * Receives remote push messages and new push tokens and decides what to do with each.
 * FirebaseService queues every message until startup has finished. It then forwards any
 * "uniqueKey" extra to the push SDK, drops AppsFlyer uninstall-tracking pushes, and gives pushes
 * whose origin is "threads" to the chat center. All other pushes go to handleIncomingPush, which
 * takes the AppMetrica path when the data has a "yamp" key and otherwise the regular path,
 * possibly after a deep-link check. Both paths build a NotificationModel and end in
 * showNotification, which may post an event bus message instead of a notification.
 */
package ru.sylalio.lanmenix.maincontainer.services

import analytics4.AnalyticsManager
import analytics3.ParamPair
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import chat.ChatRepository
import com.appsflyer.AppsFlyerLib
import app.screen3.DeepLinkAction
import edna.chatcenter.ui.visual.core.ChatCenterUI
import app.flow3.EventScope
import app.flow3.EventBusResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import loginfo.ActivityStatus.Message as LogMessage
import logging.Logger
import app.notification2.NotificationBuilder
import app.notification2.NotificationModel
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import installment.datasource.PersonalPromoCodeRepository
import app.push.AppTokenRepository
import app.push.PushSdk
import app.push.PushSource
import app.resources2.StringRes
import app.router.DeepLinkParser
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.model.enums.RouteType
import ru.sylalio.lanmenix.core.model.nativeclasses.appmetrica.AppMetricaMessage
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.msadapter.push.FMessagingService
import ru.sylalio.msadapter.push.PushMessage

/**
 * Сервис обработки push-уведомлений и входящих сообщений чата.
 */
object MessageService {
    /**
     * The getter is exposed to Java callers as lazyChatCenter. The instance is fetched from the
     * global Koin container on first access, so Koin must already be started by then. The
     * synchronized lazy makes concurrent first calls resolve a single instance.
     */
    @get:JvmName("lazyChatCenter")
    private val chatCenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.getKoin().get<ChatCenterUI>()
    }

    // ------------------------------------------------------------------------
    // Обработка push событий
    // ------------------------------------------------------------------------

    /**
     * Обрабатывает push-уведомление в формате AppMetrica.
     *
     * @param map данные сообщения
     * @param context контекст приложения
     * @param analytics API аналитики для отправки событий
     * @param json парсер JSON
     * @param logger логгер
     * @param notificationBody текст уведомления
     * @param notificationManager менеджер уведомлений
     * @param notificationId ID уведомления
     */
    private fun handleAppMetricaPush(
        map: Map<String, String>,
        context: Context,
        analytics: AnalyticsManager,
        json: Json,
        logger: Logger,
        notificationBody: String,
        notificationManager: NotificationManager,
        notificationId: Int,
    ) {
        // Returns without tracking anything when "yamp" is absent. The caller only gets here when
        // the key exists.
        val yampJson = map["yamp"] ?: return
        // A plain substring test on the raw JSON, not a parse. For example, {"e":1,"g":2} is
        // counted as push_metrica, while a yamp lacking either key is counted as
        // push_metrica_silent. Analytics is sent before decoding, so a yamp that fails to decode
        // is still counted here.
        if (yampJson.contains("\"e\":") && yampJson.contains("\"g\":")) {
            analytics.trackCategoryEvent("push", arrayOf(ParamPair("push_metrica", "")), isImmediate = true)
        } else {
            analytics.trackCategoryEvent("push", arrayOf(ParamPair("push_metrica_silent", "")), isImmediate = true)
        }
        // The catch covers decoding and showNotification alike. A failure in either is retried as
        // a regular push, which records its own push_regular event if the body is not blank.
        try {
            // Destructures metricaData in component order into title, body and route.
            val (title, body, route) = json.decodeFromString(
                AppMetricaMessage.serializer(),
                yampJson,
            ).metricaData
            logger.log(LogMessage("DeepLink from AppMetricaPush: $route"))

            // AppMetrica notifications carry no actions and an empty image URL, and reuse
            // notificationId as the request code.
            val model = NotificationModel(
                title,
                body,
                route,
                createIntentWithExtras(context, map),
                actions = null,
                notificationId = notificationId,
                channelId = "Medical",
                channelName = "Medical",
                imageUrl = "",
                requestCode = notificationId,
            )
            showNotification(context, notificationManager, model)
        } catch (_: Exception) {
            // Если не удалось распарсить yamp, попробуем как обычный push
            handleRegularPush(
                map,
                context,
                analytics,
                json,
                notificationBody,
                notificationManager,
                notificationId,
            )
        }
    }

    /**
     * Обрабатывает обычное push-уведомление.
     *
     * @param map данные сообщения
     * @param context контекст приложения
     * @param analytics API аналитики
     * @param json парсер JSON
     * @param notificationBody текст уведомления по умолчанию
     * @param notificationManager менеджер уведомлений
     * @param notificationId ID уведомления
     */
    private fun handleRegularPush(
        map: Map<String, String>,
        context: Context,
        analytics: AnalyticsManager,
        json: Json,
        notificationBody: String,
        notificationManager: NotificationManager,
        notificationId: Int,
    ) {
        // When the data has no title, the localized default push title is used in upper case.
        val title = NotificationBuilder.extractTitle(map, context.getString(StringRes.push_default_title).uppercase())
        // Falls back to notificationBody. A blank result returns quietly, with no notification and
        // no analytics event.
        val body = NotificationBuilder.extractMessage(map, notificationBody).takeIf { it.isNotBlank() } ?: return
        val imageUrl = NotificationBuilder.extractImageUrl(map)
        val route = NotificationBuilder.extractRoute(map)
        // createIntentWithExtras runs twice, so the content intent and the actions get two
        // separate Intent objects carrying the same extras.
        val model = NotificationModel(
            title = title,
            message = body,
            route = route,
            intent = createIntentWithExtras(context, map),
            actions = NotificationBuilder.buildActions(
                data = map,
                json = json,
                context = context,
                intent = createIntentWithExtras(context, map),
                requestCode = 1044,
                notificationId = notificationId,
            ),
            notificationId = notificationId,
            channelId = "Medical",
            channelName = "Medical",
            imageUrl = imageUrl,
            requestCode = notificationId,
        )
        showNotification(context, notificationManager, model)
        // Tracked after showNotification, whether it showed something or only posted an event. The
        // parameter value joins the body text and the route.
        analytics.trackCategoryEvent("push", arrayOf(ParamPair("push_regular", "$body Route: $route")), isImmediate = true)
    }

    /**
     * Показывает уведомление или обрабатывает специальные роуты.
     * @param context Контекст приложения
     * @param notificationManager Менеджер уведомлений
     * @param module Модель данных уведомления
     */
    private fun showNotification(
        context: Context,
        notificationManager: NotificationManager,
        module: NotificationModel,
    ) {
        // The notification is built before the route checks, although it is only shown when
        // neither special route matches.
        val notification = NotificationBuilder.buildNotification(
            context,
            notificationManager,
            module,
        )
        // Проверяем, нужно ли обновить сообщения
        if (module.route.contains(RouteType.MESSAGES_UPDATE.value)) {
            // The route checks are substring tests. Message updates are checked first, so a route
            // containing both values only posts MessagesUpdate.
            EventScope.postEvent(EventBusResult.MessagesUpdate)
            return
        }

        // Проверяем, нужно ли обновить статус заказа
        if (module.route.contains(RouteType.ORDER_STATUS_CHANGE.value)) {
            try {
                // The value after the first "&id=", up to any following "&", must be an integer:
                // "...&id=42" and "...&id=42&x=1" both give 42. With no "&id=" at all
                // substringAfter returns the whole route, which fails to parse.
                val orderId = module.route.substringAfter("&id=").substringBefore("&").toInt()
                // Posted only when the id parses. On NumberFormatException nothing is posted.
                EventScope.postEvent(EventBusResult.OrderStatusChange(orderId))
            } catch (e: NumberFormatException) {
                // ignore
            }
            // Order-status routes never reach notify, even when the id fails to parse.
            return
        }
        // FirebaseService always passes the same id, so each shown push replaces the previous one.
        notificationManager.notify(module.notificationId, notification.build())
    }

    /**
     * Получает класс основной активности приложения.
     */
    private val activityClass: Class<*>
        get() = LanmenixComposeSingleActivity::class.java

    /**
     * Создаёт [Intent] с активностью и всеми [extras] для [NotificationBuilder].
     *
     * @param context контекст для построения Intent
     * @param extras данные из push-уведомления
     * @return настроенный [Intent]
     */
    private fun createIntentWithExtras(context: Context, extras: Map<String, String?>): Intent {
        // Every push key is copied into the extras as a string, and a null value is stored as a
        // null string extra.
        val intent = Intent(context, activityClass)
        val bundle = Bundle()
        extras.forEach { (key, value) ->
            bundle.putString(key, value)
        }
        intent.putExtras(bundle)
        return intent
    }

    // ------------------------------------------------------------------------
    // Проверки данных push-уведомления
    // ------------------------------------------------------------------------

    /**
     * Проверяет, является ли push-уведомление от Threads API.
     * @return true, если сообщение от Threads API
     */
    fun isThreadsPush(data: Map<String, String?>): Boolean = data["origin"] == "threads"

    /**
     * Проверяет, является ли push-уведомление событием отслеживания удаления приложения AppsFlyer.
     * @return true, если сообщение от AppsFlyer
     */
    private fun isUninstallTracking(data: Map<String, String?>): Boolean =
        data.containsKey("af-uninstall-tracking")

    /**
     * Public accessor for the lazy chat center. The first call performs the Koin lookup.
     */
    fun getChatCenter(): ChatCenterUI = chatCenter

    // ------------------------------------------------------------------------
    // Регистрация push-токена
    // ------------------------------------------------------------------------

    fun registerPushToken(
        token: String,
        context: Context,
        repoAppToken: AppTokenRepository,
        repoGalveNor: PushSdk,
        pushSource: PushSource,
    ) {
        // Token fan-out order: AppsFlyer uninstall token, the chat center token for the source,
        // local storage, then the push SDK init.
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
        // Only Huawei uses HCM. Any other source, including Firebase, sets an FCM token.
        if (pushSource == PushSource.Huawei) {
            ChatCenterUI.setHCMToken(token, context)
        } else ChatCenterUI.setFCMToken(token, context)
        repoAppToken.saveAppToken(token)
        repoGalveNor.init(context, token, pushSource)
    }

    // ------------------------------------------------------------------------
    // Обработка входящих push сообщений
    // ------------------------------------------------------------------------

    fun handleIncomingPush(
        data: Map<String, String>,
        context: Context,
        repoAppToken: AppTokenRepository,
        repoPersonalPromoCode: PersonalPromoCodeRepository,
        analytics: AnalyticsManager,
        json: Json,
        logger: Logger,
        notificationBody: String,
        notificationManager: NotificationManager,
        notificationId: Int,
        scope: CoroutineScope,
    ) {
        // True only when "yamp" is present, so an empty map always takes the regular path.
        val hasYampKey = data.isNotEmpty() && data.containsKey("yamp")
        // Logs the whole data map and the fallback body before routing.
        logger.log(LogMessage("Notification data: $data"))
        logger.log(LogMessage("Notification body: $notificationBody"))

        when {
            hasYampKey -> handleAppMetricaPush(
                data,
                context,
                analytics,
                json,
                logger,
                notificationBody,
                notificationManager,
                notificationId,
            )

            else -> {
                val route = NotificationBuilder.extractRoute(data)
                logger.log(LogMessage("DeepLink from push: $route"))
                // A blank route skips deep-link parsing and goes straight to the regular path.
                if (route.isNotBlank()) {
                    // Only the success callback is handled. When parsing fails, nothing in this
                    // branch runs, so no notification is shown and no event is tracked.
                    DeepLinkParser.parseUrl(route).onSuccess { deepLink ->
                        if (deepLink.info.action == DeepLinkAction.PERSONAL_PROMO) {
                            val code = deepLink.param("code")
                            // The upsert runs on the service scope without waiting. A missing
                            // "code" parameter skips it.
                            if (code != null) scope.launch {
                                repoPersonalPromoCode.upsertPromoCode(code)
                            }
                        }
                        // A personal-promo push also reaches this check. It is not PUSCH_CHECK, so
                        // it still shows a regular notification after the upsert is launched.
                        if (deepLink.info.action == DeepLinkAction.PUSCH_CHECK) {
                            // A missing message_id is reported as an empty string.
                            val messageId = deepLink.param("message_id") ?: ""
                            // Receipt-check pushes are only reported to the token repository and
                            // produce no notification.
                            repoAppToken.onPushReceived(messageId)
                        } else {
                            handleRegularPush(
                                data,
                                context,
                                analytics,
                                json,
                                notificationBody,
                                notificationManager,
                                notificationId,
                            )
                        }
                    }
                } else {
                    handleRegularPush(
                        data,
                        context,
                        analytics,
                        json,
                        notificationBody,
                        notificationManager,
                        notificationId,
                    )
                }
            }
        }
    }

    /**
     * Dependencies are injected lazily through Koin and resolved on first use. The scope runs on
     * IO under a SupervisorJob, so one failed launch does not cancel the others. The job is
     * cancelled in onDestroy.
     */
    class FirebaseService : FMessagingService() {
        private val personalPromoCodeRepository: PersonalPromoCodeRepository by inject()
        private val appTokenRepository: AppTokenRepository by inject()
        private val settingsRepository: ChatRepository by inject()
        private val galveNorSdk: PushSdk by inject()
        private val analytics: AnalyticsManager by inject()
        private val logger: Logger by inject()
        private val jsonParser: Json by inject()

        // region Coroutines
        private val serviceJob = SupervisorJob()
        private val scope: CoroutineScope = CoroutineScope(
            Dispatchers.IO + serviceJob,
        )
        // endregion

        override fun onRemoteMessage(message: PushMessage) {
            handleRemoteMessage(message as PushMessage.FirebaseMessage)
        }

        /**
         * Обрабатывает входящее push-сообщение.
         * @param remoteMessage Входящее сообщение Firebase.
         */
        fun handleRemoteMessage(remoteMessage: PushMessage.FirebaseMessage) {
            // All handling is deferred until startup post-initialization. The labelled returns
            // below leave only this lambda.
            StartupManager.addPostInitializer {
                remoteMessage.message
                    .toIntent()
                    .getStringExtra("uniqueKey")
                    ?.takeIf { it.isNotBlank() }?.let {
                        // Runs before the uninstall-tracking check, so even those pushes forward a
                        // non-blank uniqueKey.
                        scope.launch { galveNorSdk.sendTokenAsync(applicationContext, it) }
                    }
                // Игнорируем уведомления об удалении приложения
                if (isUninstallTracking(remoteMessage.message.data)) return@addPostInitializer
                // Context, manager and id are only resolved for pushes that pass the uninstall
                // check.
                val context = applicationContext
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // One fixed id for every push, used both as the notification id and as the request
                // code.
                val notificationId = 4255

                when {
                    // Threads pushes go to the chat center and the chat repository and never reach
                    // handleIncomingPush.
                    isThreadsPush(remoteMessage.message.data) -> {
                        getChatCenter().handleFCMMessage(remoteMessage.message.data)
                        settingsRepository.handleThreadsPush()
                    }

                    else -> handleIncomingPush(
                        data = remoteMessage.message.data,
                        context = context,
                        repoAppToken = appTokenRepository,
                        repoPersonalPromoCode = personalPromoCodeRepository,
                        analytics = analytics,
                        json = jsonParser,
                        logger = logger,
                        notificationBody = remoteMessage.message.notification?.body.orEmpty(),
                        notificationManager = notificationManager,
                        notificationId = notificationId,
                        scope = scope,
                    )
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Cancelling after super stops any launches still running, such as promo upserts or
            // token sends.
            serviceJob.cancel()
        }

        override fun onNewToken(token: String) {
            super.onNewToken(token)
            // Token registration is also deferred until startup finishes and always reports the
            // Firebase source, which takes the FCM branch.
            StartupManager.addPostInitializer {
                val context = applicationContext
                registerPushToken(
                    token = token,
                    context = context,
                    repoAppToken = appTokenRepository,
                    repoGalveNor = galveNorSdk,
                    pushSource = PushSource.Firebase,
                )
            }
        }
    }
}
