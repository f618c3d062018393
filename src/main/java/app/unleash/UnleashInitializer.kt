/*
 * Builds and starts the app's Unleash client. It picks the polling interval and environment name
 * from whether the build is production. It gives the client an OkHttp client that stamps a
 * User-Agent header on each request, and sets a user context holding id, region, app version and
 * platform. It then starts fetching on a background coroutine with a HeartbeatListener attached,
 * and returns the client before start has finished.
 */
package app.unleash

import android.content.Context
import app.support.LogSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.calvevia.android.DefaultUnleash
import io.calvevia.android.UnleashConfig
import io.calvevia.android.data.UnleashContext
import okhttp3.OkHttpClient

object UnleashInitializer {
    fun createUnleash(regionId: Int, userId: String, app: Context): DefaultUnleash {
        // Production builds poll every 15 minutes, other builds every minute
        val pollingInterval = if (LogSink.isProduction()) 900000L else 60000L
        // The environment becomes part of the app name passed to the builder, giving
        // "Android-prod" or "Android-dev".
        val environment = if (LogSink.isProduction()) "prod" else "dev"
        val unleash =
            DefaultUnleash(
                app,
                UnleashConfig
                    .newBuilder("Android-$environment")
                    .proxyUrl("https://unleash.service.example/api/frontend")
                    .clientKey("YOUR_UNLEASH_CLIENT_KEY")
                    .pollingStrategy
                    .httpCacheSize(15000000L)
                    .pollingStrategy
                    .interval(pollingInterval)
                    .httpClient(buildHttpClient())
                    .build(),
            )

        // The context is set before start is launched, so it is already in place when fetching
        // begins.
        val context = createContext(regionId, userId)
        unleash.setContext(context)

        // The scope is created here and kept nowhere, so this method returns at once and callers
        // may use the client before its first fetch completes.
        CoroutineScope(Dispatchers.Default).launch {
            unleash.start(listOf(createHeartbeatListener()))
        }
        return unleash
    }

    private fun withUserAgent(builder: OkHttpClient.Builder) =
        builder
            .addInterceptor(UserAgentInterceptor())

    private fun createHeartbeatListener() = HeartbeatListener()

    private fun buildHttpClient() = withUserAgent(OkHttpClient.Builder()).build()

    fun createContext(regionId: Int, userId: String) =
        UnleashContext
            .newBuilder()
            .userId(userId)
            .addProperty("appVersionAndroid", "26.4.30")
            .addProperty("regionId", regionId.toString())
            .addProperty("platform", "Android")
            .build()
}
