/*
 * Network model for one reason entry, with its id read from "reason_id"; both fields default to
 * empty strings, so missing keys still decode.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ReasonsApi(
    @SerialName("reason_id")
    val id: String = "",
    val title: String = "",
) : NetworkModel
