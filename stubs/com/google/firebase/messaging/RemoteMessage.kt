// Stand-in for Firebase Cloud Messaging's message (Firebase is not served): the data payload and the optional notification part.
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String>,
    val messageId: String? = null,
    val notification: Notification? = null,
) {
    class Notification(val title: String?, val body: String?)
}
