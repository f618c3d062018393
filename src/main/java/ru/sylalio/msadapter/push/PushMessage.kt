package ru.sylalio.msadapter.push

import com.google.firebase.messaging.RemoteMessage

/** A push message as the push services deliver it. */
sealed class PushMessage {

    class FirebaseMessage(val message: RemoteMessage) : PushMessage()

    class Huawei(val message: com.huawei.hms.push.RemoteMessage) : PushMessage()
}
