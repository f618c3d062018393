// Stand-in for Firebase Cloud Messaging's message (Firebase is not served): the data payload and the optional notification part.
package com.google.firebase.messaging

import android.content.Intent

class RemoteMessage(
    val data: Map<String, String>,
    val messageId: String? = null,
    val notification: Notification? = null,
) {
    class Notification(val title: String?, val body: String?)

    /** The message as an intent: the data payload as string extras. */
    fun toIntent(): Intent = Intent().also { intent -> data.forEach { (key, value) -> intent.putExtra(key, value) } }
}
