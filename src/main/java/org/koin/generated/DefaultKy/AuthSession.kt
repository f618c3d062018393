/*
 * Holds mutable per-session auth data: the state and nonce pair, the chosen auth type, a
 * timestamp, a session id fixed at construction, and an event stream. Events are emitted on the IO
 * scope, so emitEvent returns before any collector receives the event.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import sid.sdk.auth.utils.events.AuthEvents
import sid.sdk.global.models.TypeAuthModel

class AuthSession(private val coroutineScopes: CoroutineScopes2) : AuthSessionStore, ApiClient {

    var state: String = ""
    var nonce: String = ""
    var authType: TypeAuthModel? = null
        private set
    var lastEventTime: Long = 0L
    /**
     * No replay or buffer is configured, so emit suspends until active collectors take the event,
     * and an event emitted with no collector is lost.
     */
    internal val mutableEvents = MutableSharedFlow<AuthEvents>()
    val events: SharedFlow<AuthEvents> = mutableEvents.asSharedFlow()
    val sessionId: String = IdGenerator.generate()

    fun emitEvent(event: AuthEvents) {
        coroutineScopes.ioScope.launch { mutableEvents.emit(event) }
    }
    override fun saveStateAndNonce(state: String, nonce: String) {
        this.state = state
        this.nonce = nonce
    }
    /**
     * Resets both fields to empty strings, the same values they hold at construction.
     */
    fun clearStateAndNonce() {
        this.state = ""
        this.nonce = ""
    }
    fun updateAuthType(authType: TypeAuthModel) {
        this.authType = authType
    }

    /** The session holds no channel (SID.Initializer hands it to GeneralRamStorage). */
    override fun getChannel(): String? = null

    override fun setAuthType(authType: TypeAuthModel) = updateAuthType(authType)

    override fun currentAuthType(): TypeAuthModel? = authType
}
