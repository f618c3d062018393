/*
 * Wraps one device identifier, written to and read from JSON under the device_uuid key.
 */
package ru.sylalio.lanmenix.core.network.common.dto.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UuIdApi(
    @SerialName("device_uuid")
    val id: String = String()
): NetworkModel
