/*
 * Describes one catalog category as decoded from a network response.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Missing keys fall back to defaults, and a missing timestamp becomes the time of decoding; the
 * Date field needs a contextual serializer registered in the Json instance.
 */
@Serializable
data class CategoryApi(
    val id: Int = 0,
    val parentId: Int = 0,
    val name: String = "",

    val subcategories: Boolean = false,

    @SerialName("adults_only")
    val adultsOnly: Boolean = false,

    val sort: Int = 0,

    @Contextual
    val timestamp: Date = Date(),

    // Number of commodities
    val offersCount: Int = 0,
) : NetworkModel
