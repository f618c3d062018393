// Stand-in for the sign-in SDK's missing core: the app-token record its token store keeps (code, state, token, time saved, how the login ran).
package org.koin.generated.DefaultKy

import sid.sdk.global.models.TypeAuthModel

data class BindingDefinition(
    val code: String?,
    val state: String?,
    val token: String?,
    val time: Long,
    val model: TypeAuthModel?,
)
