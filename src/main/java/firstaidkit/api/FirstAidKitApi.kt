/*
 * Each call wraps its outcome in a Result. Calls that return several items give a
 * PrinetiaResponse, and single-item calls give a PrinetiaItemResponse.
 */
package firstaidkit.api

import ru.sylalio.lanmenix.core.network.firstaidkit.dto.AddPrinetiaTypeRequest
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.FirstAidKitTypesResponse
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaItemRequest
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaItemResponse
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaNotificationStateApi
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaResponse

/** The first-aid kit API of the app server (items, archive, types, notifications); FirstAidKitApiImpl implements it. */
interface FirstAidKitApi {
    suspend fun setNotificationState(enabled: Boolean): Result<Unit>

    suspend fun getPrinetia(): Result<PrinetiaResponse>

    /**
     * Archiving by id returns a PrinetiaItemResponse; archived items are read back through
     * getArchivedPrinetia.
     */
    suspend fun archiveItem(id: String): Result<PrinetiaItemResponse>

    suspend fun getArchivedPrinetia(): Result<PrinetiaResponse>

    suspend fun addItem(request: PrinetiaItemRequest): Result<PrinetiaItemResponse>

    /**
     * Deleting returns only Result<Unit>, with no item.
     */
    suspend fun deleteItem(id: String): Result<Unit>

    suspend fun getTypes(): Result<FirstAidKitTypesResponse>

    /**
     * Adding a type takes just its name and returns a PrinetiaResponse, not the
     * FirstAidKitTypesResponse that getTypes returns.
     */
    suspend fun addType(name: String): Result<PrinetiaResponse>

    /**
     * Takes the same request type as addItem, plus the item's id.
     */
    suspend fun updateItem(id: String, request: PrinetiaItemRequest): Result<PrinetiaItemResponse>
}
