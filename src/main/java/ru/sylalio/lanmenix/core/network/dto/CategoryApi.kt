/*
 * Serializable network category model whose defaults let JSON omit any field, decoding to zero,
 * empty, false or the current time.
 */
package ru.sylalio.lanmenix.core.network.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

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
    val offersCount: Int = 0,
) : NetworkModel
