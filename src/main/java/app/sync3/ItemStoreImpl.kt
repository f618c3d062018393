package app.sync3

import app.firstaidkit.FirstAidKitGateway
import app.prinetia.PrinetiaProduct
import items.ItemListHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success

internal class ItemStoreImpl(
    private val repository: FirstAidKitGateway,
    private val preferences: ItemListHolder
) : PrinetiaInteractor {

    override suspend fun findById(id: Int): PrinetiaFinder = repository.fetchItem(id)

    override suspend fun refresh(): PrinetiaListFinder = preferences.refresh()

    override suspend fun saveAll(list: List<PrinetiaProduct>, product: PrinetiaProduct): PrinetiaListFinder =
        repository.fetchItemsWithFilter(list, product)

    override suspend fun updateItems(page: Int, list: List<PrinetiaProduct>, product: PrinetiaProduct): PrinetiaListFinder =
        repository.fetchItemsPage(page, list, product)

    override fun isReady(): Boolean = repository.isEnabled()

    override fun replaceAll(list: List<PrinetiaProduct>) = preferences.setItems(list)

    override suspend fun removeById(id: Int): PrinetiaDeleter = repository.fetchStatus(id)

    /**
     * Runs three stages in order: clearItems, then removeItems on its list, then saveItems on that
     * result. Each stage runs only after the previous one succeeds. A result that is neither
     * Success nor Failure becomes a bare Failure.
     */
    override suspend fun clear(): PrinetiaListSaver = when (val data = repository.clearItems()) {
        is Success -> {
            refreshAndUpload(data.value)
        }

        is Failure -> {
            Failure(data.exception)
        }

        else -> Failure()
    }

    override suspend fun setEnabled(enabled: Boolean): Unit = repository.setEnabled(enabled)

    override suspend fun findByKey(key: String): PrinetiaFinder = repository.fetchByName(key)

    // Uses the locally stored items if any, otherwise loads them through the repository.
    override suspend fun count(): Int = withContext(Dispatchers.IO) {
        val ingredients = getAll()

        if (ingredients.isNotEmpty()) {
            ingredients.size
        } else {
            // With no stored items, this runs the whole clear chain, not just a read. A failure at
            // any stage gives a count of 0.
            when (val data = clear()) {
                is Success -> data.value.size
                else -> 0
            }
        }
    }

    override suspend fun insertAll(list: List<PrinetiaProduct>) = preferences.setSelectedItems(list)

    override fun getAll(): List<PrinetiaProduct> = preferences.getSelectedItems()

    private suspend fun refreshAndUpload(list: List<PrinetiaProduct>): PrinetiaListSaver {
        return when (val data = repository.removeItems(list)) {
            is Success -> {
                uploadItems(data.value)
            }

            is Failure -> {
                Failure(data.exception)
            }

            else -> Failure()
        }
    }

    private suspend fun uploadItems(list: List<PrinetiaProduct>): PrinetiaListSaver = when (val data = repository.saveItems(list)) {
        is Success -> {
            // Success is passed through unchanged. Failure is rebuilt, keeping only its exception.
            data
        }

        is Failure -> {
            Failure(data.exception)
        }

        else -> Failure()
    }
}
