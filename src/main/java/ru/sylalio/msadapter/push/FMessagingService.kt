/*
 * Firebase messaging entry point that wraps each received message as PushMessage.FirebaseMessage
 * and passes it to the subclass's PushHandler.
 */
package ru.sylalio.msadapter.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import pushhandling.PushHandler

abstract class FMessagingService : FirebaseMessagingService(), PushHandler {
    override fun onCreate() {
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        onRemoteMessage(PushMessage.FirebaseMessage(remoteMessage))
    }

    /**
     * The new token reaches only the base class, not the push handler.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
