package interceptors

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.mp.KoinPlatform
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager

/** Sends the requests that [isApiUrl] names with the active server's headers (the ones the app's API client sends). */
class ApiInterceptor(private val isApiUrl: (String) -> Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!isApiUrl(request.url.toString())) return chain.proceed(request)
        val headers = KoinPlatform.getKoinOrNull()?.getOrNull<NetworkConfigManager>()?.dynamicHeaders.orEmpty()
        return chain.proceed(request.newBuilder().apply { headers.forEach { (k, v) -> header(k, v) } }.build())
    }
}
