/*
 * Adds a fixed set of headers to every outgoing request and then passes it down the OkHttp chain.
 * The User-Agent value is read from NetworkConfigHolder on each call. All other header values are
 * constants.
 */
package app.network.interceptors

import app.support.NetworkConfigHolder
import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // OkHttp's addHeader appends rather than replaces, so if an earlier stage already set one
        // of these names, the request carries both values.
        val request =
            chain.request().newBuilder()
                .addHeader("User-Agent", NetworkConfigHolder.userAgent)
                .addHeader("Content-Type", "application/json")
                .addHeader(API_KEY_HEADER, API_KEY_VALUE)
                .addHeader(PLATFORM_HEADER, PLATFORM_VALUE)
                .addHeader(VERSION_HEADER, "26.4.30")
                .addHeader(FEATURES_HEADER, FEATURES_VALUE)
                .addHeader(OLD_PAYLIST_HEADER, "false")
                .build()
        return chain.proceed(request)
    }

    companion object {
        private const val API_KEY_HEADER = "api-key"
        private const val API_KEY_VALUE = "YOUR_API_KEY"
        private const val PLATFORM_HEADER = "platform"
        private const val PLATFORM_VALUE = "android"
        private const val VERSION_HEADER = "version"
        private const val FEATURES_HEADER = "features"
        /**
         * The whole feature list goes out as a single comma-separated value under one header.
         */
        private const val FEATURES_VALUE =
            "valvabex,analogs,sync_addresses,multi_specials,unavailable_payments,show_short_pickup,order_status_code," +
            "hide_googlepay,payment_deeplink,Recipe-Delivery-Restriction,recipe_flow_v2,use_multiselect,preorder_flow"
        private const val OLD_PAYLIST_HEADER = "old-paylist"
    }
}
