/*
 * Stores the catalogue's category tree by passing each call to CategoryDao; only saving and the
 * offers count add logic of their own.
 */
package app.category

import dao.CategoryDao
import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel

/** CategoryDbClient over the Room CategoryDao. */
class CategoryDbClientImpl(private val categoryDao: CategoryDao) : CategoryDbClient {
    override suspend fun getCategories(parentId: Int): List<CategoryDbModel> = categoryDao.getCategories(parentId)

    /** Rows keep the parent they were fetched under. */
    override suspend fun saveCategories(list: List<CategoryDbModel>, parentId: Int) =
        categoryDao.insertCategories(list.map { it.copy(parentId = parentId) })

    override suspend fun clearCatalogue() = categoryDao.deleteAll()

    override suspend fun getCategoryInfo(categoryId: Int): CategoryInfoDbModel? = categoryDao.getCategoryInfo(categoryId)

    override suspend fun insertCategoryInfo(info: CategoryInfoDbModel) = categoryDao.insertCategoryInfo(info)

    /**
     * Reads the count from the first stored child of the parent, so it is null when no children
     * are stored.
     */
    override suspend fun getCategoryOffersCount(parentId: Int): Int? = categoryDao.getFirstCategory(parentId)?.offersCount

    /**
     * Writes the count onto every stored child of the parent; with none stored nothing is written.
     */
    override suspend fun setCategoryOffersCount(parentId: Int, count: Int) =
        categoryDao.insertCategories(categoryDao.getCategories(parentId).map { it.copy(offersCount = count) })
}
