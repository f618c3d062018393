/*
 * Holds one user's contact and OAuth fields as decoded by kotlinx.serialization, with snake_case
 * JSON keys mapped onto camelCase properties.
 */
package ru.sylalio.lanmenix.core.network.dto.user.checksame

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Each field defaults to an empty string, so absent keys still decode; the class is also
 * Java-serializable.
 */
@Serializable
data class SberUserApi(
    val email: String = "",
    @SerialName("personal_mobile")
    val personalMobile: String = "",
    val name: String = "",
    @SerialName("oauth_id")
    val oauthId: String = "",
    @SerialName("oauth_provider")
    val oauthProvider: String = "",
    @SerialName("oauth_email")
    val oauthEmail: String = "",
) : NetworkModel, java.io.Serializable
