/*
 * Serializable payload pairing a code with a provider name, which defaults to sberid.
 */
package ru.sylalio.lanmenix.core.network.user.dto.checksame

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Explicit SerialName keys keep the JSON field names fixed even if these properties are renamed.
 */
@Serializable
data class CheckUserRequestApi(
    @SerialName("code")
    val code: String,
    @SerialName("provider")
    val provider: String = "sberid",
) : NetworkModel
