// Stand-in for Huawei Push Kit's message (HMS is not served): its data map and the optional notification part.
package com.huawei.hms.push

class RemoteMessage(val dataOfMap: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
