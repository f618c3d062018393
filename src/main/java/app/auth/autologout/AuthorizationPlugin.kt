package app.auth.autologout

import bl.b
import fl.v_2
import ru.sylalio.lanmenix.utils.network.ApiException
import xk.m_2

private val plugin = xk.b("LanmenixAuthorization", ::AuthConfig) {
    val tokenRepository = TokenRepository(e().tokenStorage)

    h { request, _ ->
        val token = tokenRepository.getToken() ?: return@h
        request.applyAuth(token)
    }

    // On a 401 response the token is refreshed once and the request is sent again
    f(m_2) { request ->
        val result = runCatching {
            // Any exception from sending, including the ApiException for a 401, is captured here
            // so the branches below can decide between refresh, abort and rethrow.
            val call = a(request)
            if (e().shouldRefresh(call.e()))
                tokenRepository.cancel()
            call
        }
        val cause = result.exceptionOrNull() ?: return@f result.getOrThrow()
        if (cause is ApiException && cause.response.code == 401) {
            if (e().shouldRetry(cause)) {
                var refreshed = false
                // withRefresh returns the token to retry with; a failed refresh falls back to the
                // token read before it, so null means no usable token exists.
                val token = tokenRepository.withRefresh {
                    val token = tokenRepository.getToken()
                    refreshed = token != null
                    try {
                        e().refreshToken(cause, token)
                    } catch(t: Throwable) {
                        println("Refresh token error: ${t.message}")
                        // Reset so a failed refresh does not count as a completed refresh when
                        // deciding whether to call onAbort.
                        refreshed = false
                        token
                    }
                }
                if (token != null) {
                    proceed(request, token)
                } else {
                    // onAbort runs only when a stored token existed and the refresh call itself
                    // did not throw.
                    if (refreshed)
                        e().onAbort(cause)
                    throw cause
                }
            } else {
                if (e().shouldAbort(cause)) {
                    tokenRepository.cancel()
                    e().onAbort(cause)
                }
                throw cause
            }
        } else {
            throw cause
        }
    }
}

/**
 * The retry sends a fresh request copied from the original, so the new token replaces the header
 * set on the first attempt.
 */
private suspend fun m_2.a_2.proceed(request: bl.d_2, token: TokenPair?) = bl.d_2().apply {
    q(request)
    applyAuth(token)
}.let {
    a(it)
}

private fun bl.d_2.applyAuth(token: TokenPair?) {
    b {
        val h = k(v_2.e())
        // The header is kept only when it already starts with the current tokenId; otherwise it is
        // removed and rewritten when a token is present.
        if (h == null || token?.tokenId == null ||
            !h.startsWith(token.tokenId)
        ) {
            if (h != null) {
                m(v_2.e())
            }
            if (token != null) {
                f(v_2.e(), "Bearer ${token.accessToken}")
            }
        }
    }
}

internal fun getPlugin() = plugin
