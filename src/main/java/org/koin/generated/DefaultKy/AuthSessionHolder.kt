package org.koin.generated.DefaultKy

import sid.sdk.global.models.TypeAuthModel

/**
 * The SDK's auth session as the container hands it out under [ApiClient] (built by
 * ResolveDependencyAction4): the state, nonce and auth type live in [session]. The session holds no
 * channel (SID.Initializer hands it to GeneralRamStorage).
 */
class AuthSessionHolder(val session: AuthSession) : ApiClient {
    override fun getChannel(): String? = null

    override fun saveStateAndNonce(state: String, nonce: String) = session.saveStateAndNonce(state, nonce)

    override fun setAuthType(authType: TypeAuthModel) = session.updateAuthType(authType)

    override fun currentAuthType(): TypeAuthModel? = session.authType
}
