/*
 * Catalog category record as decoded from or encoded to JSON with kotlinx.serialization, each
 * property bound to its own snake_case key.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Absent keys take defaults: id -1, parentId 0, timestamp the construction time. Timestamp needs a
 * Date serializer in the serializers module.
 */
@Serializable
data class MetaCategoryApi(
    @SerialName("id")
    val id: Int = -1,
    @SerialName("name")
    val name: String? = "",
    @SerialName("picture")
    val picture: String? = "",
    @SerialName("parent_id")
    val parentId: Int = 0,
    @SerialName("sort")
    val sort: Int = 0,
    @SerialName("timestamp")
    @Contextual
    val timestamp: Date = Date()
) : NetworkModel
