package app.user.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The session's tokens: the access pair from the auth server and the user's and cart's tokens. */
@Serializable
data class UserTokens(
    val accessToken: String = "",
    val refreshToken: String = "",
    val expTimestamp: Long = -1,
    val userToken: String = "",
    val cartToken: String = "",
) : RepoModel {
    fun hasUserToken(): Boolean = userToken.isNotEmpty()

    /** The access pair that the token plugin hands to the auth server is present. */
    fun isValid(): Boolean = accessToken.isNotBlank() && refreshToken.isNotBlank()
}
