// Stand-in for the sign-in SDK's network layer (written nowhere in the tree): sets a request's method, JSON body and headers.
package org.koin.generated.DefaultKy

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object RequestHelper {
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    /** GET ignores [body]; POST sends it as JSON (an empty object when null). */
    fun setMethod(builder: Request.Builder, method: HttpMethod, body: Any?) {
        when (method) {
            HttpMethod.GET -> builder.get()
            HttpMethod.POST -> builder.post((body?.let { JsonConfig.getGson().toJson(it) } ?: "{}").toRequestBody(jsonType))
        }
    }

    fun addDefaultHeaders(builder: Request.Builder) {
        builder.header("Accept", "application/json")
    }

    /** The default headers plus whether the user is signed in, as the widget events send it. */
    fun addAuthHeader(builder: Request.Builder, isAuthorized: String) {
        addDefaultHeaders(builder)
        builder.header("isAuthorized", isAuthorized)
    }
}
