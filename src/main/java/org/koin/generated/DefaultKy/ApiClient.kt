package org.koin.generated.DefaultKy

import sid.sdk.global.models.TypeAuthModel

/**
 * The SDK's in-memory sign-in state as its login handler and analytics read it: the channel, the
 * state and nonce of the login under way, and the auth type chosen for it.
 */
interface ApiClient {
    fun getChannel(): String?
    fun saveStateAndNonce(state: String, nonce: String)
    fun setAuthType(authType: TypeAuthModel)
    fun currentAuthType(): TypeAuthModel?
}
