/*
 * Loads the first page of a meta category's subcategories, products and flags once, at
 * construction, and publishes it through a state flow that starts as null. The request runs on the
 * IO dispatcher in a scope created just for it, so collectors may first read null. A failed or
 * null result leaves the state null.
 */
package app.catalogue.offer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.RepoMeta
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryWrapperData

class MetaCategoryViewModel(
    private val categoryId: Int,
    private val repoMeta: RepoMeta
) {

    private val mutableState = MutableStateFlow<MetaCategoryWrapperData?>(null)
    val state: Flow<MetaCategoryWrapperData?> = mutableState.asStateFlow()

    companion object {
        const val PAGE_SIZE = 40
    }

    init {
        // First page only: offset 0 and at most PAGE_SIZE (40) items.
        val options = hashMapOf(
            "offset" to 0,
            "limit" to PAGE_SIZE
        )
        CoroutineScope(Dispatchers.IO).launch {
            val result = repoMeta.getMetaCategories(categoryId, options)
            if (result.isSuccess) {
                result.getOrNull()?.let { metaCategory ->
                    val (categories, products, flags) = metaCategory
                    // A single category is emitted as an empty list
                    val filteredCategoryList = if (categories.size < 2) emptyList() else categories
                    mutableState.emit(
                        MetaCategoryWrapperData(
                            filteredCategoryList,
                            products,
                            flags
                        )
                    )
                }
            }
        }
    }
}
