// Stand-in for the sign-in SDK's remote-config feature switches (written nowhere in the tree): the two flags ConfigModelFactory/ConfigEntity read and copy.
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class FeatureToggles(
    val sidWebViewEnabled: Boolean = false,
    val app2appAllowed: Boolean = false,
    /** Whether the app-token feature is on (AppTokenValidityChecker drops the token when it is off). */
    val appTokenEnabled: Boolean = true,
)
