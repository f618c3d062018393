/*
 * Carries one first aid kit type as decoded from JSON.
 */
package ru.sylalio.lanmenix.core.network.dto.firstaidkit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Keys id and items_count map to typeid and itemsCount, and every field accepts a JSON null.
 */
@Serializable
data class FirstAidKitTypeDto(
    @SerialName("id") val typeid: Int?,
    val name: String?,
    @SerialName("items_count") val itemsCount: Int?,
) : NetworkModel
