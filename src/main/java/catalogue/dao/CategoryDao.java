package catalogue.dao;

import java.util.List;

import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel;
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel;

import um.b_2;

/**
 * Coroutine-style category storage; each Object return may be a suspension marker.
 */
public interface CategoryDao {
    Object getCategory(int id, b_2 continuation);

    Object getCategoryInfo(int id, b_2 continuation);

    Object insertCategoryInfo(CategoryInfoDbModel categoryInfo, b_2 continuation);

    Object insertCategories(List categories, b_2 continuation);

    Object deleteCategories(List categories, b_2 continuation);

    Object updateCategory(CategoryDbModel category, b_2 continuation);

    Object deleteCategory(int id, b_2 continuation);

    Object deleteAllCategories(b_2 continuation);
}
