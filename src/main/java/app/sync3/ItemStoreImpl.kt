/*
 * Implements PrinetiaInteractor in two ways. Lookup, create, update, delete and reminder calls go
 * straight to FirstAidKitGateway, and two lists, items and selectedItems, are read and written
 * through ItemListHolder. clear chains three gateway calls: each stage's Success value feeds the
 * next, and any Failure becomes a new Failure with the same exception. count reads selectedItems
 * first and only calls clear when that list is empty.
 */
package app.sync3

import app.firstaidkit.FirstAidKitGateway
import app.prinetia.PrinetiaCategory
import app.prinetia.PrinetiaData
import app.prinetia.PrinetiaProduct
import items.ItemListHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success

internal class ItemStoreImpl(
    private val repository: FirstAidKitGateway,
    private val preferences: ItemListHolder
) : PrinetiaInteractor {

    override suspend fun findById(id: Int): ResultData<Int> = repository.getPrinetiaId(id)

    /**
     * Null entries from the holder are dropped, so the result can be shorter than the stored list.
     */
    override suspend fun refresh(): List<Any> = preferences.items.filterNotNull()

    override suspend fun saveAll(categories: List<Int>, product: PrinetiaProduct): ResultData<Int> =
        repository.createPrinetia(categories, product)

    override suspend fun updateItems(id: Int, categories: List<Int>, product: PrinetiaProduct): ResultData<Int> =
        repository.updatePrinetia(id, categories, product)

    override fun isReady(): Boolean = repository.isReminderEnabled()

    /**
     * toMutableList copies the incoming list, so the holder gets its own list rather than the
     * caller's.
     */
    override fun replaceAll(list: List<*>) = preferences.setItems(list.toMutableList())

    override suspend fun removeById(id: Int): Result<Unit> = repository.deletePrinetia(id)

    /**
     * Runs three stages in order: the kit types, then the kits of those types, then the kits'
     * contents. Each stage runs only after the previous one succeeds. A result that is neither
     * Success nor Failure becomes a bare Failure.
     */
    override suspend fun clear(): ResultData<List<PrinetiaData>> = when (val data = repository.getPrinetiaTypes()) {
        is Success<*> -> {
            // Type erasure means the cast is not checked at runtime; the value goes as-is to the
            // category stage.
            refreshAndUpload((data as Success<List<PrinetiaCategory>>).value)
        }

        is Failure -> {
            // The exception is wrapped in a new Failure so the result fits the List<PrinetiaData>
            // return type.
            Failure(data.exception)
        }

        else -> Failure()
    }

    override suspend fun setEnabled(enabled: Boolean): Unit = repository.setReminderEnabled(enabled)

    override suspend fun findByKey(key: String): ResultData<Int> = repository.deletePrinetiaItem(key)

    // Uses the locally stored items if any, otherwise loads them through the repository.
    override suspend fun count(): Int = withContext(Dispatchers.IO) {
        val ingredients = getAll()

        if (ingredients.isNotEmpty()) {
            ingredients.size
        } else {
            // This runs the full three-stage load. A Success counts its list, so 4 kits gives 4,
            // and any other result counts as 0.
            when (val data = clear()) {
                is Success<*> -> (data.value as List<*>).size
                else -> 0
            }
        }
    }

    /**
     * Replaces the holder's selectedItems, which getAll and count read back.
     */
    override suspend fun insertAll(list: List<*>) = preferences.setSelectedItems(list.toMutableList())

    override fun getAll(): List<Any> = preferences.selectedItems.filterNotNull()

    private suspend fun refreshAndUpload(list: List<PrinetiaCategory>): ResultData<List<PrinetiaData>> {
        return when (val data = repository.getPrinetiaCategories(list)) {
            is Success<*> -> {
                uploadItems((data as Success<List<PrinetiaData>>).value)
            }

            is Failure -> {
                Failure(data.exception)
            }

            else -> Failure()
        }
    }

    private suspend fun uploadItems(list: List<PrinetiaData>): ResultData<List<PrinetiaData>> = when (val data = repository.getMedchests(list)) {
        is Success<*> -> {
            // The gateway's Success is returned unchanged instead of being rebuilt.
            data
        }

        is Failure -> {
            Failure(data.exception)
        }

        else -> Failure()
    }
}
