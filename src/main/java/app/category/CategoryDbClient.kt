package app.category

import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel

/** The catalogue's category store (the category database), as the catalogue repositories use it. */
interface CategoryDbClient {
    suspend fun getCategories(parentId: Int): List<CategoryDbModel>

    suspend fun saveCategories(list: List<CategoryDbModel>, parentId: Int)

    suspend fun clearCatalogue()

    suspend fun getCategoryInfo(categoryId: Int): CategoryInfoDbModel?

    suspend fun insertCategoryInfo(info: CategoryInfoDbModel)

    /** The offers count kept on the subcategories of [parentId]; null while none are stored. */
    suspend fun getCategoryOffersCount(parentId: Int): Int?

    suspend fun setCategoryOffersCount(parentId: Int, count: Int)
}
