/*
 * Declares the suspend reads and writes of stored categories and their info, keyed by category id
 * or parent id.
 */
package dao

import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel

/** Room DAO; CategoryDaoImpl implements it. */
interface CategoryDao {
    /**
     * This nullable result, like the one from getFirstCategory, lets the DAO report that nothing
     * was found.
     */
    suspend fun getCategoryInfo(categoryId: Int): CategoryInfoDbModel?

    suspend fun getCategories(parentId: Int): List<CategoryDbModel>

    suspend fun getFirstCategory(parentId: Int): CategoryDbModel?

    suspend fun insertCategoryInfo(categoryInfo: CategoryInfoDbModel)

    suspend fun deleteNotIn(ids: List<Int>)

    suspend fun insertCategories(categories: List<CategoryDbModel>)

    suspend fun insertCategory(category: CategoryDbModel)

    suspend fun deleteAll()
}
