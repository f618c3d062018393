/*
 * Reads and updates the current user's notification subscription settings through a Ktor client.
 * Each call takes the client and headers from NetworkConfig at call time and sends a GET to read
 * or a PATCH to write the same relative path. Any exception is returned inside Result rather than
 * thrown.
 */
package notification

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.dto.notificationssubscription.NotificationSubscriptionInfoApi
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionSetInfoRequest

class NotificationSubscriptionApiImpl(
    private val networkConfig: NetworkConfig
) : NotificationApi {

    /**
     * This is a getter with no stored value, so each request uses whatever client NetworkConfig
     * returns at that moment.
     */
    private val client: HttpClient
        get() = networkConfig.httpClient

    private val headers: Map<String, String>
        get() = networkConfig.headers

    override suspend fun getSubscriptionInfo(): Result<NotificationSubscriptionInfoApi> {
        val client = client
        val url = "api/v3/user/subscriptions"
        val headers = headers
        return runCatching {
            client.request(url) {
                method = HttpMethod.Get
                // Adds every configured header, one name and value at a time.
                headers.entries.forEach { (name, value) -> header(name, value) }
            }.body<NotificationSubscriptionInfoApi>()
        }
    }

    override suspend fun setSubscriptionInfo(request: NotificationSubscriptionSetInfoRequest?): Result<Unit> {
        val client = client
        val url = "api/v3/user/subscriptions"
        val headers = headers
        return runCatching {
            client.request(url) {
                method = HttpMethod.Patch
                headers.entries.forEach { (name, value) -> header(name, value) }
                setBody(request)
            }.body<Unit>()
        }
    }

    companion object
}
