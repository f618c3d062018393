// Stand-in for the sign-in SDK's remote-config defaults (written nowhere in the tree): where an SSO link opens ("browser" unless the config says otherwise).
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class ConfigDefaults(
    val ssoOpenIn: String = "browser",
)
