/*
 * Fetches the filters for the category id given at construction and unwraps the repository result.
 */
package app.catalogue.offer

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.model.common.Success

class FiltersLoader(
    private val categoryId: Int,
    private val repoCatalogue: RepoCatalogue
) {
    suspend fun loadFilters(): List<Filter>? {
        val result = repoCatalogue.getFiltersByMetaCategoryId(categoryId)
        // Any result other than Success maps to null, so callers get no error detail.
        return if (result is Success) {
            result.value
        } else {
            null
        }
    }
}
