/*
 * Network model for a recipient's name and phone, read from snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The empty-string defaults let either key be absent without a decoding error.
 */
@Serializable
data class RecipientApi(
    @SerialName("recipient_name")
    val recipientName: String = "",
    @SerialName("recipient_phone")
    val recipientPhone: String = ""
): NetworkModel
