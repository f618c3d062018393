package app.auth.autologout

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The current token pair, read from the config's session on each request (so a new sign-in is
 * picked up at once); refreshes run one at a time.
 */
internal class TokenRepository(private val load: suspend () -> TokenPair?) {
    private val mutex = Mutex()

    suspend fun getToken(): TokenPair? = load()

    /** Nothing is held between requests: the session the pair is read from is cleared by the logout. */
    fun cancel() = Unit

    suspend fun withRefresh(refresh: suspend () -> TokenPair?): TokenPair? = mutex.withLock { refresh() }
}
