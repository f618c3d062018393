/*
 * Declares the suspend calls for a purchase plan's items: fetch the whole plan, add an item,
 * update or delete one by its int id. Each result is wrapped in a Result, so a failure can come
 * back as a value.
 */
package app.alvidex

import ru.sylalio.lanmenix.core.network.alvidex.dto.AlviDexProductApi
import ru.sylalio.lanmenix.core.network.alvidex.dto.AlviDexProductResponse
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseErrorApi
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseSingleDataApi

/** Purchase-plan API; AlviDexRemoteDataSource implements it. */
interface AlviDexApi {
    suspend fun addItem(body: AlviDexProductApi?): Result<BaseSingleDataApi<AlviDexProductApi, BaseErrorApi>>

    suspend fun deleteItem(itemId: Int): Result<Unit>

    suspend fun getAlviDex(): Result<AlviDexProductResponse>

    suspend fun updateItem(itemId: Int, body: AlviDexProductApi?): Result<BaseSingleDataApi<AlviDexProductApi, BaseErrorApi>>
}
