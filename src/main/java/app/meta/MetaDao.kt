/*
 * Declares suspend storage for meta categories, keyed by id and grouped by parent id, and for one
 * categories title record. List reads and bulk removes take a parent id, single reads take an id.
 */
package app.meta

import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoriesTitleDbModel
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel

/** Room DAO; MetaCategoryDao implements it. */
interface MetaDao {
    suspend fun saveCategories(categories: List<MetaCategoryDbModel>)

    suspend fun saveCategory(model: MetaCategoryDbModel)

    suspend fun fetchCategoriesByParent(parentId: Int): List<MetaCategoryDbModel>

    /**
     * Returns null when no category has that id.
     */
    suspend fun fetchCategoryById(id: Int): MetaCategoryDbModel?

    suspend fun removeAllCategories()

    suspend fun removeCategoriesByParent(parentId: Int)

    suspend fun saveTitle(model: MetaCategoriesTitleDbModel)

    /**
     * Returns null when no title is stored.
     */
    suspend fun fetchTitle(): MetaCategoriesTitleDbModel?

    suspend fun removeAllTitles()
}
