/*
 * Implements the first-aid kit by passing most calls to FirstAidKitGateway and adding a group
 * through FirstAidKitApi. The kit is cached in PreferencesClient under one key. fetchPrinetia
 * chains two gateway calls: types first, then their categories. getPrinetia and savePrinetia share
 * the PrinetiaCashData wrapper, so a saved list is what the next read returns.
 */
package interactor

import app.firstaidkit.FirstAidKitGateway
import app.prefs.PreferencesClient
import app.prinetia.PrinetiaCashData
import app.prinetia.PrinetiaData
import app.prinetia.PrinetiaProduct
import firstaidkit.api.FirstAidKitApi
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaException
import kotlin.reflect.typeOf
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success

class MedchestInteractorImpl(
    private val gateway: FirstAidKitGateway,
    private val preferencesClient: PreferencesClient,
    private val api: FirstAidKitApi,
) : MedchestInteractor {

    /**
     * A Failure from the types call is returned as it is, and any other non-Success becomes a bare
     * Failure. The categories call runs only with loaded types.
     */
    override suspend fun fetchPrinetia(): ResultData<List<PrinetiaData>> =
        when (val types = gateway.getPrinetiaTypes()) {
            is Success -> gateway.getPrinetiaCategories(types.value)
            is Failure -> types
            else -> Failure()
        }

    /**
     * A missing stored value, or one of another type, gives an empty list.
     */
    override fun getPrinetia(): List<PrinetiaData> =
        (preferencesClient.readValue(KEY, typeOf<PrinetiaCashData>(), false) as? PrinetiaCashData)?.data.orEmpty()

    override fun savePrinetia(prinetia: List<PrinetiaData>?) {
        // Null is stored as an empty list, so a later read can't tell "never saved" from "saved
        // nothing".
        preferencesClient.writeValue(PrinetiaCashData(prinetia.orEmpty()), KEY, typeOf<PrinetiaCashData>(), false)
    }

    override suspend fun removeItem(id: Int): ResultData<Unit> = gateway.deletePrinetia(id).toResultData()

    /**
     * Archiving calls deletePrinetiaItem with the id as a string. A non-Success without an
     * exception becomes an IllegalStateException.
     */
    override suspend fun updateItem(id: Int): Result<Int> =
        when (val result = gateway.deletePrinetiaItem(id.toString())) {
            is Success -> Result.success(result.value)
            else -> Result.failure((result as? Failure)?.exception ?: IllegalStateException("archive failed"))
        }

    override suspend fun addSelectedProducts(groupIds: List<Int>, product: PrinetiaProduct): ResultData<Int> =
        gateway.createPrinetia(groupIds, product)

    override suspend fun moveSelectedProducts(productId: Int, groupIds: List<Int>, product: PrinetiaProduct): ResultData<Int> =
        gateway.updatePrinetia(productId, groupIds, product)

    /**
     * A successful call whose body carries an error still becomes a failure, with
     * PrinetiaException holding the error code.
     */
    override suspend fun loadProductsByName(name: String): ResultData<Unit> =
        api.addType(name).mapCatching { response ->
            if (response.error != null) throw PrinetiaException(response.error.code)
        }.toResultData()

    private companion object {
        const val KEY = "prinetia_cash_data"
    }
}
