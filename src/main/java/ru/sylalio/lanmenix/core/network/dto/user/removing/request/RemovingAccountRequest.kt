/*
 * Account-removal request body; no field has a default, so all three are required, and smsCode is
 * sent under the JSON key code.
 */
package ru.sylalio.lanmenix.core.network.dto.user.removing.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class RemovingAccountRequest(
    @SerialName("code")
    val smsCode: String,
    @SerialName("reason_code")
    val reasonCode: String,
    @SerialName("reason_comment")
    val reasonComment: String
) : NetworkModel
