/*
 * Wraps MetaDao to store a category tree and a single catalogue title. The counts for a parent are
 * kept on that parent's own row. upsertCategory creates that row if it is missing, and the count
 * getters return 0 when no row exists. Id 0 serves as the root: it is filtered out of listings,
 * and clearing it wipes every category.
 */
package app.meta

import java.util.Date
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoriesTitleDbModel
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel

class MetaRepositoryImpl(
    private val metaDao: MetaDao
) : MetaRepository {
    /**
     * Drops the id 0 row, which upsertCategory(0, n) creates only to hold the top-level counts.
     */
    override suspend fun getCategories(parentId: Int): List<MetaCategoryDbModel> = metaDao
        .fetchCategoriesByParent(parentId)
        .filter { it.id != 0 }

    override suspend fun getCategoryById(id: Int): MetaCategoryDbModel? = metaDao.fetchCategoryById(id)

    override suspend fun getCategoryTitle(parentId: Int): String {
        // Any positive parentId gets an empty string without a query. Zero or below reads the
        // stored title, or an empty string if there is none.
        if (parentId > 0) return ""
        return metaDao.fetchTitle()?.title.orEmpty()
    }

    override suspend fun clearCatalogue() {
        metaDao.removeAllCategories()
        metaDao.removeAllTitles()
    }

    override suspend fun getChildCount(parentId: Int): Int = getCategoryById(parentId)?.childMetaCount ?: 0

    /**
     * Writes childCount into offersCount, which getOffersCount reads back. Does nothing when no
     * row has this id.
     */
    override suspend fun updateChildCount(categoryId: Int, childCount: Int) {
        getCategoryById(categoryId)?.let {
            metaDao.saveCategory(
                it.copy(
                    offersCount = childCount
                )
            )
        }
    }

    /**
     * For an existing row, childMetaCount is replaced and the timestamp is refreshed only for id
     * 0. A missing row is created with the current time and model defaults for the other fields.
     */
    override suspend fun upsertCategory(parentId: Int, childCount: Int) {
        getCategoryById(parentId)?.let {
            metaDao.saveCategory(
                it.copy(
                    timestamp = if (parentId == 0) Date() else it.timestamp,
                    childMetaCount = childCount,
                )
            )
        } ?: metaDao.saveCategory(
            MetaCategoryDbModel(
                id = parentId, timestamp = Date(), childMetaCount = childCount
            )
        )
    }

    override suspend fun saveCategoryTitle(title: String?, version: Int) {
        // Only a version of 0 or below with a non-null title is saved. Older titles are removed
        // first, so one title row remains.
        if (version > 0) return
        if (title == null) return
        metaDao.removeAllTitles()
        metaDao.saveTitle(MetaCategoriesTitleDbModel(title = title))
    }

    override suspend fun saveCategories(list: List<MetaCategoryDbModel>) {
        if (list.isEmpty()) return
        metaDao.saveCategories(list)
    }

    override suspend fun getOffersCount(parentId: Int): Int = getCategoryById(parentId)?.offersCount ?: 0

    override suspend fun clearCategories(parentId: Int) {
        if (parentId == 0) {
            metaDao.removeAllCategories()
        } else {
            metaDao.removeCategoriesByParent(parentId)
        }
    }
}
