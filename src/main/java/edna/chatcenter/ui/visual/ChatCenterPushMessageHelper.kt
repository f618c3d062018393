package edna.chatcenter.ui.visual

import android.content.Context
import android.os.Bundle
import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.ui.visual.fragments.ChatFragment
import edna.chatcenter.ui.visual.workers.NotificationWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The chat's pushes and push tokens: tokens go to the chat server with the device's registration; a push with a
 * message id goes through [pushBundleStateFlow] (ChatCenterUI drops repeats) and then raises the unread count and,
 * while the chat is not on screen, the chat's notification.
 */
class ChatCenterPushMessageHelper {

    fun setInternalFcmToken(token: String) = updateToken { Preferences.saveFCMToken(token) }

    fun setInternalHcmToken(token: String) = updateToken { Preferences.saveHCMToken(token) }

    /** A new token re-registers the device so the server pushes to it. */
    private fun updateToken(save: () -> Unit) {
        save()
        val transport = LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport
        transport?.sendRegisterDevice(false)
    }

    fun handlePushMessage(data: Map<String, String>) = handlePushMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    fun handlePushMessage(bundle: Bundle) {
        pushBundle.value = bundle
    }

    /** One push, once: recounts the unread messages and notifies when the chat is not open. */
    fun handlePushMessage(context: Context, bundle: Bundle) {
        LoggerEdna.info("Обрабатываю пуш-уведомление чата")
        UnreadMessagesController.refreshUnreadMessagesCount(true)
        val message = bundle.getString("message") ?: bundle.getString("text") ?: return
        if (ChatFragment.weakInstance.get()?.isResumed != true) NotificationWorker.addNotification(context, message)
    }

    companion object {
        private val fcmToken = MutableStateFlow<String?>(null)
        private val hcmToken = MutableStateFlow<String?>(null)
        private val pushBundle = MutableStateFlow<Bundle?>(null)

        val fcmTokenStateFlow: StateFlow<String?> get() = fcmToken
        val hcmTokenStateFlow: StateFlow<String?> get() = hcmToken
        val pushBundleStateFlow: StateFlow<Bundle?> get() = pushBundle
    }
}
