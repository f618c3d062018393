// Stand-in for Firebase Performance's URL wrapper (Firebase is not served): fetches without measuring.
package com.google.firebase.perf.network

import java.net.URL

object FirebasePerfUrlConnection {

    @JvmStatic
    fun getContent(url: URL): Any = url.content
}
