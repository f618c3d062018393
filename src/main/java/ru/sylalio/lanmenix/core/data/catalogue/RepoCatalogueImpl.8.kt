package ru.sylalio.lanmenix.core.data.catalogue

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.offer2.OfferNetworkClient
import reviewdb.BaseOfferListUseCase
import review.network.ReviewService
import ru.sylalio.lanmenix.core.data.catalogue.mapper.ReviewNetworkMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewRepo
import ru.sylalio.lanmenix.core.data.catalogue.utils.isLocalDataActual
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.network.offer.dto.OfferVariantApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewApi

internal class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val reviewNetworkClient: ReviewService,
    private val reviewDbClient: BaseOfferListUseCase,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
) : RepoCatalogue {
    companion object

    override suspend fun getOfferReviewsByEan(
        ean: String,
        offset: Int,
        count: Int,
        sort: String,
        order: String,
        forceUpdate: Boolean,
    ): List<ReviewRepo> {
        // forceUpdate skips the cache lookup entirely and always goes to the network.
        if (!forceUpdate) {
            // получение данных из локальной базы
            val dbData = reviewDbClient.getReviews(ean, sort, order)
            val dbDataActual = dbData.isLocalDataActual(
                isOfflineDataAvailable = remoteConfig.get(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE),
            )
            val toDbIndex = offset + count

            // The cache serves the page only when it is fresh and holds every row up to offset +
            // count; e.g. offset 20, count 10 needs at least 30 rows, else subList would throw.
            if (dbDataActual && toDbIndex <= dbData.size) {
                return dbData
                    .map { dbModel ->
                        val repoMapper = mapperStrategy.getModelMapper<DbRepoMapper>(ReviewRepo::class, ReviewDbModel::class)

                        repoMapper.map(dbModel)
                    }
                    .subList(offset, toDbIndex)
            }
            // A stale cache triggers a reload before the network page is requested; a fresh but
            // short cache does not.
            if (!dbDataActual) {
                reviewDbClient.loadReviews(ean, sort, order)
            }
        }

        // Reached when forceUpdate is set, the cache is stale, or the cache is too short for the
        // requested page.
        return reviewNetworkClient.submitReview(ean, offset, count, sort, order).mapCatching { apiData ->
            val networkMapper = mapperStrategy.getModelMapper<ReviewNetworkMapper>(ReviewApi::class, ReviewDbModel::class)
            val dbModels = apiData.map { networkMapper.mapDbWithSortType(it, sort, order) }

            // Fetched rows are written before being returned, so a later call for the same ean can
            // be served from the cache.
            reviewDbClient.saveReviews(dbModels, ean)

            dbModels.map { dbModel ->
                val repoMapper = mapperStrategy.getModelMapper<DbRepoMapper>(ReviewRepo::class, ReviewDbModel::class)

                repoMapper.map(dbModel)
            }
        }.getOrDefault(emptyList())
    }

    override suspend fun getOfferVariants(ean: String): ResultData<OfferVariantApi> =
        offerNetworkClient.getVariants(ean).toResultData()
}
