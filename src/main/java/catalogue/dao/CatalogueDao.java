/*
 * Declares asynchronous storage calls for category info records keyed by an int id, covering
 * fetch, delete, replace, upsert and full clear, plus a per-id offers count; each method takes a
 * Kotlin Continuation and returns its result as Object.
 */
package catalogue.dao;

import java.util.List;

import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel;

import kotlin.coroutines.Continuation;

public interface CatalogueDao {
    Object getCategoryInfoById(int id, Continuation continuation);

    Object deleteCategoryInfo(int id, Continuation continuation);

    Object replaceCategoryInfos(List categoryInfos, int id, Continuation continuation);

    Object clearCatalogue(Continuation continuation);

    Object upsertCategoryInfo(CategoryInfoDbModel categoryInfo, Continuation continuation);

    Object getCategoryOffersCount(int id, Continuation continuation);

    Object setCategoryOffersCount(int id, int count, Continuation continuation);
}
