/*
 * Receives push messages and token updates from the Huawei push adapter and forwards them to
 * MessageService, deferring each through StartupManager.addPostInitializer. An incoming data map
 * is used as is or, when it holds a non-blank pushbody, rebuilt from the JSON payload decoded with
 * the injected Json. The map then goes to the chat center if MessageService.isThreadsPush accepts
 * it. Otherwise it goes to handleIncomingPush, together with the injected repositories, logger,
 * notification manager and this service's coroutine scope. That scope is cancelled in onDestroy.
 */
package ru.sylalio.lanmenix.mainscreen.services

import analytics4.AnalyticsManager
import android.app.NotificationManager
import android.content.Context
import app.push.AppTokenRepository
import app.push.PushSdk
import app.push.PushSource
import installment.datasource.PersonalPromoCodeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import logging.Logger
import org.koin.android.ext.android.inject
import pushdata.PushPayload
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.maincontainer.services.MessageService
import ru.sylalio.msadapter.push.HMessagingService
import ru.sylalio.msadapter.push.PushMessage

internal class HmsService : HMessagingService() {

   private val settings: PersonalPromoCodeRepository by inject()

   private val messageFormatter: AppTokenRepository by inject()

   private val notifier: PushSdk by inject()

   private val chatCenter: AnalyticsManager by inject()

   private val analytics: Logger by inject()

   private val pushTokenStore: Json by inject()

   /**
    * With a SupervisorJob, one failed child coroutine does not cancel the others in scope.
    * Cancelling this job in onDestroy stops them all.
    */
   private val supervisorJob = SupervisorJob()

   private val scope = CoroutineScope(Dispatchers.Default + supervisorJob)

   override fun onRemoteMessage(message: PushMessage) {
      // The cast throws ClassCastException for any other PushMessage subtype, so this service only
      // handles Huawei messages.
      val remoteMessage = message as PushMessage.Huawei
      StartupManager.addPostInitializer {
         val appContext = applicationContext
         val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
         var data = remoteMessage.message.dataOfMap
         // A missing pushbody key becomes an empty string, which the blank check below treats as
         // no JSON body.
         val pushBody = data["pushbody"] ?: ""
         // A JSON push body replaces the raw data with its decoded fields
         if (pushBody.isNotBlank()) {
            // Malformed JSON makes decodeFromString throw a SerializationException inside the
            // deferred block.
            val pushPayload = pushTokenStore.decodeFromString<PushPayload>(pushBody)
            // The rebuilt map keeps only these six keys. For example, data {pushbody, foo} becomes
            // the six payload entries, and foo is dropped.
            data = mapOf(
               "title" to pushPayload.title,
               "message" to pushPayload.message,
               "imageUrl" to pushPayload.data.imageUrl,
               "route" to pushPayload.data.route,
               "clickUrl" to pushPayload.data.clickUrl,
               "buttons" to pushPayload.data.buttons
            )
         }
         val messageService = MessageService
         if (messageService.isThreadsPush(data)) {
            messageService.getChatCenter().handleFCMMessage(data)
         } else {
            // The notification body falls back to an empty string when the message has no
            // notification part. Every notification from this path uses the same fixed id.
            messageService.handleIncomingPush(
               data = data,
               context = appContext,
               repoAppToken = messageFormatter,
               repoPersonalPromoCode = settings,
               analytics = chatCenter,
               json = pushTokenStore,
               logger = analytics,
               notificationBody = remoteMessage.message.notification?.body.orEmpty(),
               notificationManager = notificationManager,
               notificationId = 4255,
               scope = scope
            )
         }
      }
   }

   override fun onNewToken(token: String) {
      super.onNewToken(token)
      // The new token is deferred the same way as messages, then registered under
      // PushSource.Huawei.
      StartupManager.addPostInitializer {
         MessageService.registerPushToken(
            token,
            applicationContext,
            messageFormatter,
            notifier,
            PushSource.Huawei
         )
      }
   }

   override fun onDestroy() {
      // Cancelled before super.onDestroy so coroutines launched in scope do not outlive the
      // service.
      supervisorJob.cancel()
      super.onDestroy()
   }

   companion object
}
