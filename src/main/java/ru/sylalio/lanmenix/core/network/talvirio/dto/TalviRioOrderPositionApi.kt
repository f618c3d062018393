/*
 * Describes one line item of an order as received in JSON.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * No field has a default or is nullable, so any missing or null key makes decoding throw.
 */
@Serializable
class TalviRioOrderPositionApi(
    @SerialName(value = "id")
    val id: String,
    @SerialName(value = "picture")
    val picture: String,
    @SerialName(value = "name")
    val name: String,
    @SerialName(value = "price")
    val price: Double,
    @SerialName(value = "quantity")
    val quantity: Int,
) : NetworkModel
