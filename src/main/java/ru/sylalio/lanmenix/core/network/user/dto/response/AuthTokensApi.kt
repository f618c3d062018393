/*
 * Holds the access token, refresh token and expiry timestamp decoded from an authentication
 * response.
 */
package ru.sylalio.lanmenix.core.network.user.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Keys absent from the JSON fall back to the declared defaults, with -1 for the expiry.
 */
@Serializable
data class AuthTokensApi(
    @SerialName("access_token")
    val accessToken: String = "",
    @SerialName("refresh_token")
    val refreshToken: String = "",
    @SerialName("exp")
    val expTimestamp: Long = -1,
) : NetworkModel
