// Stand-in for the sign-in SDK's missing core: the reader of the SDK's remote configuration, written nowhere in the tree. No configuration is fetched; the SDK stays on its older sign-in flow.
package org.koin.generated.DefaultKy

class ConfigInteractor {
    fun getConfig(): Config = Config(Auth(isNewAuth = false))

    /** The SDK's own config holder in its container (whether the config load has started, the loaded config). */
    fun getConfigStore(): ConfigInitializer = get()

    class Config(val auth: Auth)

    class Auth(val isNewAuth: Boolean)
}
