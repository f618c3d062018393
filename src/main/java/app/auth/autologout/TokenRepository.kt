package app.auth.autologout

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Holds the current token pair, loaded from the config's session and replaced by one refresh at a time. */
internal class TokenRepository(private val load: suspend () -> TokenPair?) {
    private val mutex = Mutex()

    @Volatile
    private var token: TokenPair? = null

    suspend fun getToken(): TokenPair? = token ?: load().also { token = it }

    fun cancel() {
        token = null
    }

    suspend fun withRefresh(refresh: suspend () -> TokenPair?): TokenPair? =
        mutex.withLock { refresh().also { token = it } }
}
