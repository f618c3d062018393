/*
 * Turns incoming push payloads into notifications, in-app events and analytics records.
 * FirebaseService is the entry point: it resolves its collaborators lazily through the factory
 * classes, stores any unique key, stops at uninstall-tracking and threads pushes, and hands the
 * rest to handleMessage. handleMessage sends payloads with a "yamp" key to handleYampPush, which
 * tries to decode them as AppMetricaMessage and falls back to handleRegularPush on any exception;
 * other payloads are first checked for a deep link that may apply a promo code or mark a push as
 * checked. Both paths end in showNotification, which either posts an EventBus event or calls
 * NotificationManager.notify.
 */
package ru.sylalio.lanmenix.mainscreen.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.appsflyer.AppsFlyerLib

import im.threads.ui.ChatCenterPushMessageHelper

import params.AnalyticsParam

import notifications.NotificationHelper
import notifications.NotificationModel

import events.EventBus
import events.ResumeStateHolder

import deeplink.UrlBuilder

import push.BaseService
import push.PushMessage.MessageWrapper

import analytics.Analytics

import checkout.CheckoutViewModel

import cart.CartCoordinator

import routing.FlowType

import repository.CommonRepository
import repository.PersonalPromoCodeRepository
import repository.PushSource
import repository.SettingsStore

import ru.sylalio.lanmenix.core.model.enums.RouteType
import ru.sylalio.lanmenix.core.model.nativeclasses.appMetrica.AppMetricaMessage
import ru.sylalio.lanmenix.splashscreen.SplashActivity

import coroutines.CoroutineScopeFactory
import coroutines.DispatcherProvider
import coroutines.SupervisorJobFactory
import coroutines.launch

import logging.LogMessage.LogEntry

import design.R as DesignR

object MessageService {

    /**
     * Builds the notification first, then checks the link in order: a messages-update route only
     * posts MessagesUpdate and an order-status route only posts OrderStatus, so neither reaches
     * the tray; any other link is posted with notify under notificationModel.id. A link holding
     * both route values takes the messages-update branch.
     */
    private fun showNotification(context: Context, notificationManager: NotificationManager, notificationModel: NotificationModel) {
        val notification = NotificationHelper.buildNotification(context, notificationManager, notificationModel)
        when {
            notificationModel.link.contains(RouteType.MESSAGES_UPDATE.value) -> EventBus.post(ResumeStateHolder.MessagesUpdate)
            notificationModel.link.contains(RouteType.ORDER_STATUS_CHANGE.value) -> {
                // Example: a link ending in "?a=1&id=42&b=2" leaves "42&b=2" after "&id=", then
                // "42" before "&", so OrderStatus(42) is posted; without "&id=" substringAfter
                // keeps the whole link and that is what gets parsed.
                try {
                    // The "&id=" value, up to any following "&", must parse as an Int; otherwise
                    // the push is dropped silently.
                    val orderId = notificationModel.link.substringAfter("&id=").substringBefore("&").toInt()
                    EventBus.post(ResumeStateHolder.OrderStatus(orderId))
                } catch (e: NumberFormatException) {
                    //обработка парсинг ошибки
                }
            }
            else -> {
                notificationManager.notify(notificationModel.id, notification.build())
            }
        }
    }

    /**
     * Created on the first read of chatHelper and then shared by every caller, since it lives in
     * this object; lazy's default mode synchronizes that first creation.
     */
    private val chatHelperLazy = lazy(ChatHelperFactory)

    private val splashActivityClass = SplashActivity::class.java

    val chatHelper: ChatCenterPushMessageHelper
        get() = chatHelperLazy.value

    /**
     * Only an exact "threads" value under "origin" counts; a missing key gives null and so false.
     */
    fun isThreadsMessage(data: Map<String, String>): Boolean {
        return data["origin"] == "threads"
    }

    /**
     * Hands the same token to four places in turn: the AppsFlyer uninstall tracker, the chat
     * helper (created here if not yet used), CommonRepository, and SettingsStore together with
     * pushSource. A throw from one step leaves the later ones unrun.
     */
    fun registerToken(
        token: String,
        context: Context,
        repoCommon: CommonRepository,
        repoGalveNor: SettingsStore,
        pushSource: PushSource
    ) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
        chatHelper.setFcmToken(token)
        repoCommon.saveFcmToken(token)
        repoGalveNor.registerToken(context, token, pushSource)
    }

    /**
     * Logs the raw data and body, then chooses a path. A "yamp" key sends the payload to
     * handleYampPush. Otherwise the deep link from NotificationHelper decides: a blank link shows
     * a regular notification; a non-blank one is parsed and, only on success, a PERSONAL_PROMO
     * flow applies its "code" param and a PUSCH_CHECK flow marks "message_id" as checked without
     * showing anything, while every other flow, PERSONAL_PROMO included, shows a regular
     * notification.
     */
    fun handleMessage(
        data: Map<String, String>,
        context: Context,
        repoCommon: CommonRepository,
        repoPersonalPromoCode: PersonalPromoCodeRepository,
        analytics: Analytics,
        json: CheckoutViewModel,
        logger: CartCoordinator,
        notificationBody: String,
        notificationManager: NotificationManager,
        notificationId: Int
    ) {
        val isYamp = data.isNotEmpty() && data.containsKey("yamp")

        logger.log(LogEntry("Notification data: $data"))
        logger.log(LogEntry("Notification body: $notificationBody"))

        if (isYamp) handleYampPush(data, context, analytics, json, logger, notificationBody, notificationManager, notificationId)
        else {
            val deepLinkString = NotificationHelper.deepLink(data)

            logger.log(LogEntry("DeepLink from push: $deepLinkString"))

            if (deepLinkString.isNotBlank()) {
                UrlBuilder.parse(deepLinkString, true).onSuccess { deepLink ->
                    if (deepLink.flow().type() == FlowType.PERSONAL_PROMO) {
                        // A missing code param skips applyCode, and the flow still goes on to the
                        // regular notification below.
                        deepLink.param("code")?.let(repoPersonalPromoCode::applyCode)
                    }
                    if (deepLink.flow().type() == FlowType.PUSCH_CHECK) {
                        // A missing message_id is passed on as an empty string rather than
                        // skipping markPushChecked.
                        val code = deepLink.param("message_id").orEmpty()
                        repoCommon.markPushChecked(code)
                    } else {
                        handleRegularPush(data, context, analytics, json, notificationBody, notificationManager, notificationId)
                    }
                }
            } else {
                handleRegularPush(data, context, analytics, json, notificationBody, notificationManager, notificationId)
            }
        }
    }

    /**
     * Logs push_metrica when the raw value contains both the "e": and "g": substrings,
     * push_metrica_silent otherwise, before any decoding; a payload that then fails is logged a
     * second time as push_regular by the fallback. With no value under "yamp", nothing is logged
     * or shown.
     */
    private fun handleYampPush(
        data: Map<String, String>,
        context: Context,
        analytics: Analytics,
        json: CheckoutViewModel,
        logger: CartCoordinator,
        body: String,
        notificationManager: NotificationManager,
        notificationId: Int
    ) {
        data["yamp"]?.let { pushData ->
            if (pushData.contains("\"e\":") && pushData.contains("\"g\":")) {
                analytics.log("push", AnalyticsParam("push_metrica", ""), forceSend = true)
            } else {
                analytics.log("push", AnalyticsParam("push_metrica_silent", ""), forceSend = true)
            }
            // json.prepare() runs before decode on each push; an exception from prepare, decode or
            // showNotification sends the original data to handleRegularPush.
            try {
                // Попытка обработать как AppMetricaPush
                json.prepare()
                val message = json.decode(AppMetricaMessage.serializer(), pushData)
                // metricaData is destructured by position into title, body and link, in that
                // order.
                val (metricaTitle, metricaBody, metricaLink) = message.metricaData

                logger.log(LogEntry("DeepLink from AppMetricaPush: $metricaLink"))

                // This notification carries no action buttons and an empty subtext; its intent
                // opens SplashActivity with the whole push data as extras.
                showNotification(
                    context, notificationManager, NotificationModel(
                        metricaTitle,
                        metricaBody,
                        metricaLink,
                        createPushIntent(context, data),
                        null,
                        notificationId,
                        "Medical",
                        "Medical",
                        "",
                        1043
                    )
                )
            } catch (e: Exception) {
                // Не AppMetricaPush, обработать как обычный push
                handleRegularPush(data, context, analytics, json, body, notificationManager, notificationId)
            }
        }
    }

    /**
     * Reads title, text, subtext, deep link and actions from the data through NotificationHelper,
     * with the uppercased app name passed to title and the push body passed to text.
     * createPushIntent is called twice, so the actions and the notification each get their own
     * Intent. The push_regular event, text plus route, is logged only after showNotification
     * returns.
     */
    private fun handleRegularPush(
        data: Map<String, String>,
        context: Context,
        analytics: Analytics,
        json: CheckoutViewModel,
        body: String,
        notificationManager: NotificationManager,
        notificationId: Int
    ) {
        val notificationHelper = NotificationHelper
        val title = notificationHelper.title(data, context.getString(DesignR.string.app_name).uppercase())
        val text = notificationHelper.text(data, body)
        val subtext = notificationHelper.subtext(data)
        val regularDeepLink = notificationHelper.deepLink(data)
        val actions = notificationHelper.actions(data, json, context, createPushIntent(context, data), 1044, notificationId)
        showNotification(
            context, notificationManager, NotificationModel(
                title,
                text,
                regularDeepLink,
                createPushIntent(context, data),
                actions,
                notificationId,
                "Medical",
                "Medical",
                subtext,
                1043
            )
        )
        analytics.log("push", AnalyticsParam("push_regular", text + " Route: $regularDeepLink"), forceSend = true)
    }

    /**
     * Targets SplashActivity and copies every data entry as a string extra under the same key; an
     * empty map yields an intent with an empty extras bundle.
     */
    private fun createPushIntent(context: Context, data: Map<String, String>): Intent {
        val pushActivity = splashActivityClass
        val activityIntent = Intent(context, pushActivity).apply {
            val extra = Bundle()
            data.forEach { entry -> extra.putString(entry.key, entry.value) }
            putExtras(extra)
        }
        return activityIntent
    }

    /**
     * Checks key presence only; the value is ignored.
     */
    private fun hasUninstallTracking(data: Map<String, String>): Boolean {
        return data.containsKey("af-uninstall-tracking")
    }

    /**
     * Each collaborator is resolved through Koin on first use by a factory bound to this service,
     * under SYNCHRONIZED locking, so a push that stops before handleMessage never resolves
     * analytics, logger or json.
     */
    class FirebaseService : BaseService() {
        private val personalPromoRepo = lazy(LazyThreadSafetyMode.SYNCHRONIZED, PersonalPromoRepoFactory(this, null, null))
        private val commonRepo = lazy(LazyThreadSafetyMode.SYNCHRONIZED, CommonRepoFactory(this, null, null))
        private val galveNorRepo = lazy(LazyThreadSafetyMode.SYNCHRONIZED, GalveNorRepoFactory(this, null, null))
        private val analytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED, AnalyticsFactory(this, null, null))
        private val logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoggerFactory(this, null, null))
        private val json by lazy(LazyThreadSafetyMode.SYNCHRONIZED, JsonFactory(this, null, null))

        private val repoGalveNor: SettingsStore
            get() = galveNorRepo.value
        private val repoCommon: CommonRepository
            get() = commonRepo.value
        private val repoPersonalPromoCode: PersonalPromoCodeRepository
            get() = personalPromoRepo.value

        /**
         * Parent of every coroutine launched from scope; cancelling it in onDestroy cancels those
         * still running.
         */
        private val supervisorJob= SupervisorJobFactory.create()

        private val scope = CoroutineScopeFactory.create(DispatcherProvider.default() + supervisorJob)

        /**
         * Passes the refreshed token on with PushSource.Firebase after the base class has handled
         * it.
         */
        override fun onNewToken(token: String) {
            super.onNewToken(token)

            registerToken(
                token = token,
                context = applicationContext,
                repoCommon = repoCommon,
                repoGalveNor = repoGalveNor,
                pushSource = PushSource.Firebase
            )
        }

        /**
         * Steps run in a fixed order: a non-blank uniqueKey is handed off first, so even
         * uninstall-tracking and threads pushes store it; then uninstall-tracking pushes stop,
         * threads pushes go to chatHelper, and the rest go to handleMessage with notification id
         * 4255 and the notification body, or an empty string when there is none.
         */
        override fun onMessageReceived(remoteMessage: MessageWrapper) {
            val intent: Intent = remoteMessage.message.toIntent()
            val messageUniqueKey =
                intent.getStringExtra("uniqueKey")

            // Null and blank keys alike are skipped.
            if (messageUniqueKey != null && messageUniqueKey.isNotBlank()) {
                scope.launch {
                    // The launch does not block, so handling of the message carries on while
                    // persistToken runs.
                    repoGalveNor.persistToken(applicationContext, messageUniqueKey)
                }
            }

            if (hasUninstallTracking(remoteMessage.message.data)) return

            val context = applicationContext
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            with(remoteMessage) {
                if (isThreadsMessage(message.data)) {
                    chatHelper.process(this@FirebaseService, message.data)
                    return
                }

                handleMessage(
                    data = message.data,
                    context = context,
                    repoCommon = repoCommon,
                    repoPersonalPromoCode = repoPersonalPromoCode,
                    analytics = analytics,
                    json = json,
                    logger = logger,
                    notificationBody = message.notification?.body.orEmpty(),
                    notificationManager = notificationManager,
                    notificationId = 4255,
                )
            }
        }

        /**
         * Cancelling after super.onDestroy stops any persistToken call still running in scope.
         */
        override fun onDestroy() {
            super.onDestroy()
            supervisorJob.cancel()
        }
    }
}
