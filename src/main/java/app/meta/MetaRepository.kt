/*
 * Declares the suspend meta-category operations that callers use. They read a parent's children,
 * title and counts, and they save, upsert, update or clear categories by parent id.
 */
package app.meta

import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel

/**
 * Meta-category database client: the members MetaRepositoryImpl implements over MetaDao.
 */
interface MetaRepository {
    suspend fun getCategories(parentId: Int): List<MetaCategoryDbModel>
    /**
     * Returns null when no category has that id.
     */
    suspend fun getCategoryById(id: Int): MetaCategoryDbModel?
    suspend fun getCategoryTitle(parentId: Int): String
    suspend fun clearCatalogue()
    suspend fun getChildCount(parentId: Int): Int
    suspend fun updateChildCount(categoryId: Int, childCount: Int)
    suspend fun upsertCategory(parentId: Int, childCount: Int)
    suspend fun saveCategoryTitle(title: String?, version: Int)
    suspend fun saveCategories(list: List<MetaCategoryDbModel>)
    suspend fun getOffersCount(parentId: Int): Int
    suspend fun clearCategories(parentId: Int)
}
