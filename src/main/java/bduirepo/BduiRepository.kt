package bduirepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** The server-driven pages: [request] reads the page JSON at a page's url ("" when it can't be had). */
class BduiRepository(private val client: OkHttpClient = OkHttpClient()) {
    suspend fun request(url: String): String = withContext(Dispatchers.IO) {
        runCatching {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.string().orEmpty() else ""
            }
        }.getOrDefault("")
    }
}
