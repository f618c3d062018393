/*
 * Supplies an OkHttp interceptor that logs request and response bodies through Timber.
 */
package ru.sylalio.lanmenix.utils.network

import timber.log.Timber
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject

object NetworkUtils {
    private const val MAX_MESSAGE_SIZE = 512

    fun getHttpLoggingInterceptor(): Interceptor = HttpLoggingInterceptor {
        // Messages of 512 characters or more are dropped entirely, not truncated.
        if (it.length < MAX_MESSAGE_SIZE) {
            Timber.tag("OkHttp: ")
            Timber.i(try {
                // A JSON object is pretty-printed with a two-space indent; any other text, such as
                // headers, is logged unchanged.
                JSONObject(it).toString(2)
            } catch (e: JSONException) {
                it
            })
        }
    }.setLevel(HttpLoggingInterceptor.Level.BODY)
}
