/*
 * Loads offers for one category from the catalogue, passing the user uid, the Neon session id and,
 * when a remote-config flag is on, the barcode history as SKUs. clear() drops that category's
 * cached offers.
 */
package offer.list

import app.ui.BarcodeHistory
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import neon.NeonClient
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import app.pelsara.UserRepository

data class OfferListCategoryUseCase(
    val categoryId: Int,
    val categoryName: String,
    private val neonEventName: RecommendationSlot?,
    private val remoteConfig: RemoteConfig,
    private val repoUser: UserRepository,
    private val neon: NeonClient,
    private val repoCatalogue: RepoCatalogue
) : OfferListUseCase() {

    override suspend fun clear(ignoredOfferIds: List<Int>?) {
        // Only whether the list is non-null matters; its ids are not used, and the cache is
        // cleared by categoryId alone.
        if (ignoredOfferIds != null) {
            repoCatalogue.clearOffersByParentIdSync(parentId = categoryId)
        }
    }

    override suspend fun loadOffers(params: PaginationSortAndFilterParams): Result<OffersWithPagination> {
        val id = repoUser.uid()
        val userId = neon.sessionId.orEmpty()
        // The same flag both adds the comma-joined barcodes and forces the catalogue to clear its
        // cache; when it is off, skus is an empty string.
        val enableParamsNew = remoteConfig.getBoolean(RemoteConfigKey.RC_SENT_SKU_TO_AMAZEME_ENABLED)
        val barcodes = if (enableParamsNew) BarcodeHistory.getBarcodes().joinToString(",") else ""
        return repoCatalogue.getOffersByCategoryId(
            categoryId = categoryId, params = params, userId = id, neonId = userId, skus = barcodes, forceClearCache = enableParamsNew
        )
    }
}
