package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/***
 *   Он обозначает поле: в JSON оно будет как "access_token", а в коде — как accessToken.
 * */
@Serializable
internal data class ExchangeTokenResponse(
    @SerialName("access_token") val accessToken: String? = null,
    val scope: List<ScopeItem>? = null,
    @SerialName("token_type") val tokenType: String? = null,
    @SerialName("expires_in") val expiresIn: Int? = null,
)
