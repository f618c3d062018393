package interactor

import app.prinetia.PrinetiaData
import app.prinetia.PrinetiaProduct
import ru.sylalio.lanmenix.core.data.model.common.ResultData

/** The user's first-aid kit: its groups with their products, loaded from the server and kept on the device. */
interface MedchestInteractor {
    /** Loads the kit's types, then fills each with its items. */
    suspend fun fetchPrinetia(): ResultData<List<PrinetiaData>>

    /** The kit as last saved. */
    fun getPrinetia(): List<PrinetiaData>

    fun savePrinetia(prinetia: List<PrinetiaData>?)

    /** Deletes the item from the kit. */
    suspend fun removeItem(id: Int): ResultData<Unit>

    /** Moves the item to the archive. */
    suspend fun updateItem(id: Int): Result<Int>

    /** Adds the product to the kit, filed under the given groups. */
    suspend fun addSelectedProducts(groupIds: List<Int>, product: PrinetiaProduct): ResultData<Int>

    /** Files the kit's item [productId] under the given groups, with the product's current fields. */
    suspend fun moveSelectedProducts(productId: Int, groupIds: List<Int>, product: PrinetiaProduct): ResultData<Int>

    /** Adds a group of that name to the kit. */
    suspend fun loadProductsByName(name: String): ResultData<Unit>
}
