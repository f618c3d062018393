/*
 * Adds an OkHttp builder extension that passes the builder to NoOpAnalytics and returns that same
 * builder.
 */
package app.analytics

import okhttp3.OkHttpClient

fun OkHttpClient.Builder.withAnalytics() = apply {
    NoOpAnalytics.configureClient(this)
}
