/*
 * Carries the SMS code plus a reason code and comment for removing an account, serialized under
 * snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.network.user.dto.removing.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * No field has a default, so every key must be present when decoding.
 */
@Serializable
data class RemovingAccountRequest(
    @SerialName("code")
    val smsCode: String,
    @SerialName("reason_code")
    val reasonCode: String,
    @SerialName("reason_comment")
    val reasonComment: String
): NetworkModel
