/*
 * Serializable first-aid-kit type record; JSON keys "id" and "items_count" map to typeid and
 * itemsCount, and every field is nullable.
 */
package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FirstAidKitTypeDto(
    @SerialName("id")
    val typeid: Int?,
    val name: String?,
    @SerialName("items_count")
    val itemsCount: Int?,
) : NetworkModel
