package org.koin.generated.DefaultKy

import sid.sdk.global.models.TypeAuthModel

/**
 * The SDK's in-memory sign-in state ([ApiClient]): the state and nonce of the login under way and
 * the auth type chosen for it. Nothing is persisted; a new process starts empty.
 */
class AuthStorage(private val coroutineScopes: CoroutineScopes2) : ApiClient {
    // No writer in this version of the SDK: SID.Initializer hands the channel to GeneralRamStorage.
    private var channel: String? = null
    private var state: String? = null
    private var nonce: String? = null
    private var authType: TypeAuthModel? = null

    override fun getChannel(): String? = channel

    override fun saveStateAndNonce(state: String, nonce: String) {
        this.state = state
        this.nonce = nonce
    }

    override fun setAuthType(authType: TypeAuthModel) {
        this.authType = authType
    }

    override fun currentAuthType(): TypeAuthModel? = authType
}
