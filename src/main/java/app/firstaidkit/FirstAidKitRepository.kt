/*
 * Connects the first-aid-kit gateway to two remote clients and local preferences. One client
 * supplies kit items and their categories, a second supplies a separate product list, and
 * preferences hold the reminder flag. Most remote results are checked for an error object. Methods
 * returning ResultData exit early with a Failure, while methods returning Result throw a
 * PrinetiaException inside mapCatching so that it becomes a failed Result. Successful payloads are
 * mapped to domain models, and category views are built by appending items, sorted by expiry, to
 * the products of PrinetiaData objects that are changed in place.
 */
package app.firstaidkit

import app.prinetia.PrinetiaCategory
import app.prinetia.PrinetiaData
import app.prinetia.PrinetiaProduct
import app.prinetia.AlviDexProduct
import app.prefs.PreferencesClient
import app.alvidex.AlviDexApi
import firstaidkit.api.FirstAidKitApi
import java.time.LocalDate
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaDto
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaException
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaItemRequest
import ru.sylalio.lanmenix.core.network.alvidex.dto.AlviDexProductApi

/**
 * Keeps no state of its own beyond the injected clients, and each method goes straight to a
 * network client or to preferences.
 */
class FirstAidKitRepository(
    private val firstAidKitNetworkClient: FirstAidKitApi,
    private val alviDexNetworkClient: AlviDexApi,
    private val preferencesClient: PreferencesClient,
    private val mapperStrategy: MapperStrategy
) : FirstAidKitGateway {

    override suspend fun getPrinetiaTypes(): ResultData<List<PrinetiaCategory>> {
        return firstAidKitNetworkClient.getTypes()
            .mapCatching { response ->
                if (response.error != null) return Failure(PrinetiaException(response.error?.code))
                // Missing fields get defaults, so a dto with null typeid, name and itemsCount
                // becomes a category with id 0, empty name and count 0.
                response.data.map { dto ->
                    PrinetiaCategory(
                        dto.typeid ?: 0,
                        dto.name.orEmpty(),
                        dto.itemsCount ?: 0
                    )
                }
            }.toResultData()
    }

    override suspend fun getMedchests(categories: List<PrinetiaData>): ResultData<List<PrinetiaData>> {
        // Only the list is copied; its elements are the caller's objects, so the products change
        // below is also visible through the categories argument.
        val medChests = categories.toMutableList()

        return firstAidKitNetworkClient.getPrinetia()
            .mapCatching { response ->
                if (response.error != null) return Failure(PrinetiaException(response.error?.code))
                response.data?.let { list ->
                    val prineTia = mutableListOf<PrinetiaProduct>()
                    // Items are added in ascending expiry order. The name fills both name slots,
                    // and the last three arguments are fixed to null, true and false.
                    list.data.sortedBy { it.expireDate }.forEach { dto ->
                        prineTia.add(
                            PrinetiaProduct(
                                dto.prinetiaId ?: 0,
                                dto.productId ?: 0,
                                dto.name.orEmpty(),
                                dto.name.orEmpty(),
                                dto.quantity ?: 0,
                                dto.expireDate,
                                dto.image,
                                dto.comment,
                                null,
                                true,
                                false
                            )
                        )
                    }
                    // All loaded items are appended to the first category
                    if (medChests.isNotEmpty()) {
                        val cat = medChests.first()
                        val catMedchests = cat.products.toMutableList()
                        catMedchests.addAll(prineTia)
                        cat.products = catMedchests
                        medChests[0] = cat
                    }
                }
                // When data is null or there are no categories, the copied list comes back with no
                // products added.
                medChests
            }.toResultData()
    }

    override suspend fun deleteAlviDexProduct(id: Int): Result<Unit> {
        return alviDexNetworkClient.deleteItem(id)
    }

    override suspend fun deletePrinetia(prinetiaId: Int): Result<Unit> {
        return firstAidKitNetworkClient.deleteItem(prinetiaId.toString())
    }

    override suspend fun updateAlviDexProduct(id: Int, product: AlviDexProduct): Result<AlviDexProduct> {
        // The plan date is sent as that day at 00:00:01, whatever time the product held before.
        val dateTimePlan = product.buyDate.atTime(0, 0, 1)
        // The body carries id 0, so the item to change is named only by the id argument, and
        // updatedAt is always set to today.
        val request = AlviDexProductApi(
            id = 0,
            catalogueProductId = product.catalogueProductId,
            name = product.name,
            amount = product.amount,
            image = product.image,
            repeat = product.repeat,
            buyDate = dateTimePlan,
            createdAt = product.createdAt,
            updatedAt = LocalDate.now()
        )
        // The response must carry the same field order as the `AlviDexProduct` constructor.
        // Missing fields fall back to 0, empty text, or today's date, so a response with no data
        // still yields a product with id 0.
        return alviDexNetworkClient.updateItem(id, request)
            .mapCatching { response ->
                if (response.error != null) throw PrinetiaException(response.error?.code)
                // Reached only when there is no error; the throw above is caught by mapCatching
                // and turned into a failed Result instead of escaping the call.
                AlviDexProduct(
                    response.data?.id ?: 0,
                    response.data?.catalogueProductId ?: 0,
                    response.data?.name ?: "",
                    response.data?.amount ?: 0,
                    response.data?.image ?: "",
                    response.data?.repeat ?: "",
                    response.data?.buyDate?.toLocalDate() ?: LocalDate.now(),
                    response.data?.createdAt ?: LocalDate.now()
                )
            }
    }

    override suspend fun addAlviDexProduct(product: AlviDexProduct): Result<AlviDexProduct> {
        // Same request shape as the update, but here updatedAt is taken from the product itself
        // rather than set to today.
        val dateTimePlan = product.buyDate.atTime(0, 0, 1)
        val request = AlviDexProductApi(
            id = 0,
            catalogueProductId = product.catalogueProductId,
            name = product.name,
            amount = product.amount,
            image = product.image,
            repeat = product.repeat,
            buyDate = dateTimePlan,
            createdAt = product.createdAt,
            updatedAt = product.updatedAt
        )
        return alviDexNetworkClient.addItem(request)
            .mapCatching { response ->
                if (response.error != null) throw PrinetiaException(response.error?.code)
                // Unlike the update path, the mapped product also takes updatedAt, falling back to
                // today when the response has none.
                AlviDexProduct(
                    response.data?.id ?: 0,
                    response.data?.catalogueProductId ?: 0,
                    response.data?.name ?: "",
                    response.data?.amount ?: 0,
                    response.data?.image ?: "",
                    response.data?.repeat ?: "",
                    response.data?.buyDate?.toLocalDate() ?: LocalDate.now(),
                    response.data?.createdAt ?: LocalDate.now(),
                    response.data?.updatedAt ?: LocalDate.now()
                )
            }
    }

    override fun isReminderEnabled(): Boolean = preferencesClient.isRemindersEnabled()

    override suspend fun setReminderEnabled(enabled: Boolean) {
        // The preference is saved before the server is told, so if the server call throws, the
        // local flag has already changed.
        preferencesClient.setRemindersEnabled(enabled)
        firstAidKitNetworkClient.setNotificationState(enabled)
    }

    override suspend fun getAlviDexProducts(): Result<List<AlviDexProduct>> {
        return alviDexNetworkClient.getAlviDex()
            .mapCatching { response ->
                if (response.error != null) throw PrinetiaException(response.error?.code)
                // A null list gives an empty result. Only image and updatedAt have fallbacks here;
                // the other fields are used exactly as they arrive.
                response.data.orEmpty().map { dto ->
                    AlviDexProduct(
                        dto.id,
                        dto.catalogueProductId,
                        dto.name,
                        dto.amount,
                        dto.image.orEmpty(),
                        dto.repeat,
                        dto.buyDate.toLocalDate(),
                        dto.createdAt,
                        dto.updatedAt ?: LocalDate.now()
                    )
                }
            }
    }

    override suspend fun getPrinetiaId(prinetiaId: Int): ResultData<Int> {
        return firstAidKitNetworkClient.getPrinetia()
            .mapCatching { response ->
                if (response.error != null) return Failure(PrinetiaException(response.error?.code))
                // Fetches the whole list and gives the id back if an item with it exists,
                // otherwise 0. For example, asking for 7 gives 7 when present and 0 when absent or
                // when data is null.
                response.data?.data?.firstOrNull { it.prinetiaId == prinetiaId }?.prinetiaId ?: 0
            }.toResultData()
    }

    override suspend fun createPrinetia(categories: List<Int>, product: PrinetiaProduct): ResultData<Int> {
        // Arguments are positional in PrinetiaItemRequest order, with quantity fixed at 0 as in
        // updatePrinetia. The result is the id the server returns, or 0 if it returns none.
        return firstAidKitNetworkClient.addItem(
            PrinetiaItemRequest(categories, product.productName, product.catalogueProductId, 0, product.amount, product.expireDate, product.comment, product.image)
        ).mapCatching { response ->
            if (response.error != null) return Failure(PrinetiaException(response.error?.code))
            response.data?.prinetiaId ?: 0
        }.toResultData()
    }

    override suspend fun updatePrinetia(prinetiaId: Int, categories: List<Int>, product: PrinetiaProduct): ResultData<Int> {
        // The id goes in the path as text, while the body carries the new field values.
        return firstAidKitNetworkClient.updateItem(
            prinetiaId.toString(),
            PrinetiaItemRequest(
                categories = categories,
                name = product.productName,
                catalogue_product_id = product.catalogueProductId,
                quantity = 0,
                amount = product.amount,
                expire_date = product.expireDate,
                comment = product.comment,
                image = product.image
            )
        ).mapCatching { response ->
            if (response.error != null) return Failure(PrinetiaException(response.error?.code))
            response.data?.prinetiaId ?: 0
        }.toResultData()
    }

    override suspend fun deletePrinetiaItem(prinetiaId: String): ResultData<Int> {
        // Archives the item rather than deleting it, and a successful call always yields 0.
        return firstAidKitNetworkClient.archiveItem(prinetiaId)
            .mapCatching { response ->
                if (response.error != null) return Failure(PrinetiaException(response.error?.code))
                0
            }.toResultData()
    }

    override suspend fun getPrinetiaCategories(categories: List<PrinetiaCategory>): ResultData<List<PrinetiaData>> {
        // Each category starts as a new PrinetiaData with no products, so repeated calls never
        // pile items onto earlier results.
        val medChests = categories.map { PrinetiaData(it.categoryId, it.name, emptyList()) }

        return firstAidKitNetworkClient.getPrinetia()
            .mapCatching { response ->
                if (response.error != null) return Failure(PrinetiaException(response.error?.code))
                response.data?.let { list ->
                    if (list.data.isNotEmpty()) {
                        // Every mapped element is the same `medChests` list, mutated in place, so
                        // the first `distinct()` keeps one copy, and `flatten()` then gives each
                        // category once. The second `distinct()` relies on `PrinetiaData`
                        // equality; with no items the untouched category list is returned instead.
                        list.data.asSequence()
                            .sortedBy { it.expireDate }
                            .map { prinetia -> addPrinetiaToCategories(medChests, prinetia) }
                            .distinct()
                            .toList()
                            .flatten()
                            .distinct()
                    } else medChests
                } ?: medChests
            }.toResultData()
    }

    // Adds the item to every category listed in its category ids
    private fun addPrinetiaToCategories(list: List<PrinetiaData>, prinetia: PrinetiaDto): List<PrinetiaData> {
        // Unlike the product built in getMedchests, this one takes its expiry text from
        // expireDate.toString() and its archive flag from the item, defaulting to false.
        val product = PrinetiaProduct(
            prinetia.prinetiaId ?: 0,
            prinetia.productId ?: 0,
            prinetia.name.orEmpty(),
            prinetia.name.orEmpty(),
            prinetia.quantity ?: 0,
            prinetia.expireDate,
            prinetia.image,
            prinetia.comment,
            prinetia.expireDate.toString(),
            prinetia.isArchive ?: false,
            false
        )
        // With null category ids the item lands in no category. For example, ids [2, 5] against
        // categories 1, 2 and 3 add it to category 2 only, and once even if an id repeats.
        prinetia.categoryIds?.let { ids ->
            list.forEach { data ->
                if (ids.contains(data.id)) {
                    // products is reassigned with a copy holding the extra item rather than being
                    // added to directly.
                    val update = data.products.toMutableList()
                    update.add(product)
                    data.products = update
                }
            }
        }
        // The same list object is returned for every item, which is what lets the caller's first
        // distinct() collapse the results to one list.
        return list
    }

    private companion object
}
