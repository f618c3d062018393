/*
 * Holds the re-login state that getSession exposes as a read-only StateFlow, and passes tokens to
 * SidAuthApi.setUserId. The state changes only when the api reports that re-login is required.
 * clear() pushes false before it disables tracking, after which no update can set true.
 */
package sid.auth

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import auth.session.SidAuthCallbacks

internal class SidSessionStore(
    private val api: SidAuthApi,
    private val logger: Logger,
) : SidAuthCallbacks {

    private val authState = MutableStateFlow(false)
    private val reLoginState = MutableStateFlow(false)
    private val authStateFlow: StateFlow<Boolean> = reLoginState.asStateFlow()

    override fun getSession(): StateFlow<Boolean> = authStateFlow
    private var trackingEnabled = true

    /**
     * Leaves the flow unchanged when re-login is not required; otherwise true is kept only while
     * tracking is enabled.
     */
    private fun updateReLoginState(state: Boolean) {
        if (api.isReLoginRequired()) {
            reLoginState.update { state && trackingEnabled }
        }
    }

    override fun setToken(userId: String) {
        api.setUserId(userId)
    }

    override fun clear() {
        updateReLoginState(false)
        trackingEnabled = false
    }
}
