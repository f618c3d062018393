/*
 * Declares asynchronous storage calls for categories and their info records: reading one by int
 * id, inserting, updating and deleting single items or lists, and wiping every category. Every
 * method takes a Kotlin Continuation as its last parameter and hands back its result as Object.
 */
package catalogue.dao;

import java.util.List;

import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel;
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel;

import kotlin.coroutines.Continuation;

public interface CategoryDao {
    Object getCategory(int id, Continuation continuation);

    Object getCategoryInfo(int id, Continuation continuation);

    Object insertCategoryInfo(CategoryInfoDbModel categoryInfo, Continuation continuation);

    Object insertCategories(List categories, Continuation continuation);

    Object deleteCategories(List categories, Continuation continuation);

    Object updateCategory(CategoryDbModel category, Continuation continuation);

    Object deleteCategory(int id, Continuation continuation);

    Object deleteAllCategories(Continuation continuation);
}
