/*
 * Network model holding a recipient's name and phone, read from snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Absent keys decode to the declared defaults.
 */
@Serializable
data class RecipientApi(
    @SerialName("recipient_name")
    val recipientName: String = "",
    @SerialName("recipient_phone")
    val recipientPhone: String = "",
): NetworkModel
