/*
 * Serializable response with a nullable success flag and token data, both null by default.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class AppTokenResponse(
    val success: Boolean? = null,
    val data: AppTokenData? = null
)
