/*
 * Adds a bearer token from a TokenRepository to each outgoing request and, when a call fails with
 * a 401 ApiException, lets the configuration choose between refreshing and resending or aborting.
 * One repository, built from the configured storage, is shared by the request hook and the send
 * interceptor.
 */
package app.auth.autologout

import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import ru.sylalio.lanmenix.utils.network.ApiException

private val plugin = createClientPlugin("LanmenixAuthorization", ::AuthConfig) {
    val tokenRepository = TokenRepository(pluginConfig.tokenStorage)

    onRequest { request, _ ->
        val token = tokenRepository.getToken() ?: return@onRequest
        request.applyAuth(token)
    }

    // On a 401 response the token is refreshed once and the request is sent again
    on(Send) { request ->
        val result = runCatching {
            val call = proceed(request)
            if (pluginConfig.shouldRefresh(call.response))
                tokenRepository.cancel()
            call
        }
        // A successful call is returned as is, and only failures reach the 401 handling below.
        val cause = result.exceptionOrNull() ?: return@on result.getOrThrow()
        if (cause is ApiException && cause.response.code == 401) {
            if (pluginConfig.shouldRetry(cause)) {
                var refreshed = false
                val token = tokenRepository.withRefresh {
                    val token = tokenRepository.getToken()
                    // refreshed stays true only when a token existed and refreshToken returned
                    // without throwing, and a failed refresh falls back to the old token.
                    refreshed = token != null
                    try {
                        pluginConfig.refreshToken(cause, token)
                    } catch(t: Throwable) {
                        println("Refresh token error: ${t.message}")
                        refreshed = false
                        token
                    }
                }
                if (token != null) {
                    proceed(request, token)
                } else {
                    // A null token after a completed refresh reports the abort before rethrowing,
                    // while with no prior token the 401 is simply rethrown.
                    if (refreshed)
                        pluginConfig.onAbort(cause)
                    throw cause
                }
            } else {
                if (pluginConfig.shouldAbort(cause)) {
                    tokenRepository.cancel()
                    pluginConfig.onAbort(cause)
                }
                throw cause
            }
        } else {
            throw cause
        }
    }
}

/**
 * Copies the request into a new builder so the original is not changed when its header is
 * replaced.
 */
private suspend fun Send.Sender.proceed(request: HttpRequestBuilder, token: TokenPair?) = HttpRequestBuilder().apply {
    takeFrom(request)
    applyAuth(token)
}.let {
    proceed(it)
}

private fun HttpRequestBuilder.applyAuth(token: TokenPair?) {
    headers {
        val h = get(HttpHeaders.Authorization)
        // An existing header is kept only when it starts with the token's tokenId; otherwise it is
        // dropped, and a null token leaves no Authorization header.
        if (h == null || token?.tokenId == null ||
            !h.startsWith(token.tokenId)
        ) {
            if (h != null) {
                remove(HttpHeaders.Authorization)
            }
            if (token != null) {
                append(HttpHeaders.Authorization, "Bearer ${token.accessToken}")
            }
        }
    }
}

internal fun getPlugin() = plugin
