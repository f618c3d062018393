/*
 * Implements CatalogueDao by passing each call on to CategoryDao. Two operations add logic of
 * their own: replacing a list of categories deletes the rows by id and then inserts copies, and
 * writing an offer count reads the category, copies it and updates it.
 */
package catalogue.dao

import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel

class CategoryRepositoryImpl(
    private val categoryDao: CategoryDao,
) : CatalogueDao {

    override suspend fun getCategoryInfoById(categoryId: Int): CategoryDbModel? {
        return categoryDao.getCategory(categoryId)
    }

    override suspend fun deleteCategoryInfo(categoryId: Int): CategoryInfoDbModel? {
        return categoryDao.getCategoryInfo(categoryId)
    }

    override suspend fun replaceCategoryInfos(models: List<CategoryDbModel>, parentId: Int) {
        // Every incoming model is moved under parentId, whatever parent it carried before.
        val updatedCategories = models.map { it.copy(parentId = parentId) }
        val ids = models.map { it.id }

        // Rows with these ids are deleted before the insert, so the reinsert replaces them.
        // Categories already under parentId whose ids are not in models are left in place.
        categoryDao.deleteCategories(ids)
        categoryDao.insertCategories(updatedCategories)
    }

    override suspend fun upsertCategoryInfo(model: CategoryInfoDbModel) {
        categoryDao.insertCategoryInfo(model)
    }

    override suspend fun clearCatalogue() {
        categoryDao.deleteAllCategories()
    }

    override suspend fun getCategoryOffersCount(id: Int): Int {
        // A category that does not exist reads as zero offers rather than null.
        return categoryDao.getCategory(id)?.offersCount ?: 0
    }

    override suspend fun setCategoryOffersCount(id: Int, count: Int) {
        // When the category is missing, nothing is written and the count is dropped.
        categoryDao.getCategory(id)?.let { category ->
            categoryDao.updateCategory(
                category.copy(offersCount = count)
            )
        }
    }
}
