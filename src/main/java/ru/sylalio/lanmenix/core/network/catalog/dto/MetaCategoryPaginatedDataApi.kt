/*
 * Adds an optional category_info block to the base paginated payload, passing T, bounded by
 * NetworkModel, through.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.base.dto.base.BasePaginatedDataApi

/**
 * categoryInfo stays null when category_info is absent.
 */
@Serializable
class MetaCategoryPaginatedDataApi<T : NetworkModel>(
    @SerialName("category_info")
    val categoryInfo: CategoryInfoApi? = null
) : BasePaginatedDataApi<T>()
