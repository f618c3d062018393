/*
 * A category's description and promotion terms, each empty when the key is absent.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CategoryInfoApi(
    val description: String = "",
    val promotionTerms: String = "",
) : NetworkModel
