/*
 * Serializable category record whose absent JSON fields fall back to defaults, such as id -1 and
 * parentId 0 read from "parent_id".
 */
package ru.sylalio.lanmenix.core.network.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class MetaCategoryApi(
    val id: Int = -1,
    val name: String? = "",
    val picture: String? = "",
    @SerialName("parent_id")
    val parentId: Int = 0,
    val sort: Int = 0,
    @Contextual
    val timestamp: Date = Date()
) : NetworkModel
