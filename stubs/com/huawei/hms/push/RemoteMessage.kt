// Stand-in for Huawei Push Kit's message (HMS is not served): its data map.
package com.huawei.hms.push

class RemoteMessage(val dataOfMap: Map<String, String>)
