/*
 * Declares suspend catalogue reads for meta categories: a single lookup by id that may return
 * null, and queries by parent id with parameter maps whose failures come back inside Result
 * instead of being thrown.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import kotlin.Result

import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryWrapperData
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination

interface RepoMeta {
    suspend fun getMetaCategorySync(id: Int): MetaCategoryRepo?
    suspend fun getMetaCategories(
        parentId: Int,
        params: Map<String, Int>
    ): Result<MetaCategoryWrapperData>

    suspend fun getOffersWithPaginationByMetaId(
        parentId: Int,
        params: Map<String, String>
    ): Result<OffersWithPagination>
}
