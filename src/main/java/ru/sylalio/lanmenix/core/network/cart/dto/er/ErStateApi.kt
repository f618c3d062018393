/*
 * Holds a status, title and subtitle as a serializable NetworkModel, with the status kept as a raw
 * string.
 */
package ru.sylalio.lanmenix.core.network.cart.dto.er

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field defaults to an empty string, so a missing key decodes without failing.
 */
@Serializable
data class ErStateApi(
    @SerialName("status")
    val status: String = "",
    @SerialName("title")
    val title: String = "",
    @SerialName("subtitle")
    val subtitle: String = "",
): NetworkModel
