/*
 * Network model for one reason, identified by its id and shown by its title.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The id arrives in JSON under reason_id.
 */
@Serializable
data class ReasonsApi(
    @SerialName("reason_id")
    val id: String = "",
    val title: String = "",
): NetworkModel
