/*
 * HMS counterpart of FMessagingService, which wraps each received message as PushMessage.Huawei
 * and hands it to onRemoteMessage.
 */
package ru.sylalio.msadapter.push

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import pushhandling.PushHandler

abstract class HMessagingService : HmsMessageService(), PushHandler {
    override fun onCreate() {
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        onRemoteMessage(PushMessage.Huawei(remoteMessage))
    }

    /**
     * Tokens go only to the base class.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
