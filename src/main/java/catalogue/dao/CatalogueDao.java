package catalogue.dao;

import java.util.List;

import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel;

import um.b_2;

/**
 * Coroutine-style storage for category info and offer counts, keyed by integer id.
 */
public interface CatalogueDao {
    Object getCategoryInfoById(int id, b_2 continuation);

    Object deleteCategoryInfo(int id, b_2 continuation);

    Object replaceCategoryInfos(List categoryInfos, int id, b_2 continuation);

    Object clearCatalogue(b_2 continuation);

    Object upsertCategoryInfo(CategoryInfoDbModel categoryInfo, b_2 continuation);

    Object getCategoryOffersCount(int id, b_2 continuation);

    Object setCategoryOffersCount(int id, int count, b_2 continuation);
}
