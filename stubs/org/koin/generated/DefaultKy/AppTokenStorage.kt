// Stand-in for the sign-in SDK's missing core: its app-token storage (the SDK's token store is written nowhere; no token is ever held).
package org.koin.generated.DefaultKy

interface AppTokenStorage {
    /** Takes the token record and keeps nothing. */
    fun save(binding: BindingDefinition) = Unit

    /** There is nothing held to drop. */
    fun clear() = Unit
}
