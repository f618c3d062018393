package ru.sylalio.lanmenix.utils.network

import e31.a_2
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject

object NetworkUtils {
    private const val MAX_MESSAGE_SIZE = 512

    fun getHttpLoggingInterceptor(): Interceptor = HttpLoggingInterceptor {
        // Messages of 512 characters or more are dropped entirely rather than cut short.
        if (it.length < MAX_MESSAGE_SIZE) {
            a_2.a.r("OkHttp: ")
            a_2.a.i(try {
                // JSON bodies are pretty-printed with two-space indentation; anything else is
                // logged as it is.
                JSONObject(it).toString(2)
            } catch (e: JSONException) {
                a_2.a.i(it)
                it
            })
        }
    }.setLevel(HttpLoggingInterceptor.Level.BODY)
}
