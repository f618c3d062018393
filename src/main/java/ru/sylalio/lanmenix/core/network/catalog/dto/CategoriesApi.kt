/*
 * Decoded catalog response that maps the JSON "categories" array onto the shared list data.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * Missing keys decode to an empty list and empty title, but an explicit null title stays null.
 */
@Serializable
data class CategoriesApi(
    @SerialName("categories")
    override val data: List<CategoryApi> = mutableListOf(),
    @SerialName("meta_title")
    val metaTitle: String? = "",

    ) : NetworkListModel<CategoryApi>
