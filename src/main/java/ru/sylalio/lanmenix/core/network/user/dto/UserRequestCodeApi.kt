/*
 * Serializable payload holding a phone number, plus an optional provider and SMS flag.
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Defaults let callers pass only phone; forceSms is keyed as force_sms in JSON.
 */
@Serializable
data class UserRequestCodeApi(
    val phone: String,
    @SerialName("force_sms")
    val forceSms: Boolean = false,
    val provider: String? = null,
) : NetworkModel
