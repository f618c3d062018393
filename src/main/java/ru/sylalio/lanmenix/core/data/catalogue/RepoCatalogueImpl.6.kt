package ru.sylalio.lanmenix.core.data.catalogue

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.db.delivery.FullOfferDbModel
import app.network.catalog.CatalogueNetworkClient
import app.offers.OfferDbClient
import app.pickuppoints.cache.FastDeliveryRepo
import reviewdb.ReviewDbClient
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewLikeRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.FilterApi

class RepoCatalogueImpl(
    private val rest: RestService,
    private val remoteConfig: RemoteConfig,
    private val peoplesAnswersDb: PeoplesAnswersDbClient,
    private val reviewDbClient: ReviewDbClient,
    private val offerDbClient: OfferDbClient,
    private val handbookDataSource: HandbookDataSource,
    private val userInfoProviding: UserInfoProviding,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val mapperStrategy: MapperStrategy,
    private val catalogueNetworkClient: CatalogueNetworkClient
) : RepoCatalogue {

    /**
     * Each like is converted with a mapper obtained from mapperStrategy; an empty id array gives
     * whatever the database client returns for it, mapped item by item.
     */
    override suspend fun getCopyOfReviewLikesSync(reviewIds: Array<Int>): List<ReviewLikeRepo> {
        val result = reviewDbClient.getReviewLikes(reviewIds)
        return result.map { model ->
            mapperStrategy.getModelMapper<ReviewLikeRepo, ReviewLikeDbModel, DbRepoMapper<ReviewLikeDbModel, ReviewLikeRepo>>()
                .map(model)
        }
    }

    override suspend fun getDailyOffers(force: Boolean): Result<List<OfferRepo>> {
        val result = handbookDataSource.getData(force)
        if (result.isSuccess) {
            // isSuccess was checked above, so getOrNull() is non-null here; the !! restates that
            // and never throws on this path.
            val dailyOffersRepo = result.getOrNull()!!.dailyOffers
            // The daily offers are cached locally before being returned
            val offerRepoList = dailyOffersRepo.map { test ->
                mapperStrategy.getModelMapper<OfferRepo, FullOfferDbModel, RepoDbMapper<OfferRepo, FullOfferDbModel>>()
                    .mapDb(test)
            }
            // Offers are saved before returning, so a failure in saveOffers propagates out of this
            // suspend call and no success result is produced.
            offerDbClient.saveOffers(offerRepoList)
            // Returns the list as received from the handbook, not the mapped copies written to the
            // database.
            return Result.success(dailyOffersRepo)
        }
        // Reached only when the handbook result failed, so exceptionOrNull() is non-null here and
        // the original error is passed on unchanged.
        return Result.failure(result.exceptionOrNull()!!)
    }

    /**
     * Network failures are not thrown; toResultData wraps the Result from the client, and mapping
     * only runs on success.
     */
    override suspend fun getFiltersByCategoryId(parentId: Int): ResultData<List<Filter>> {
        // Read on every call instead of once, so each filter request uses the current
        // fast-delivery parameters.
        val areExtended = fastDeliveryRepo.getParams()
        return toResultData(
            catalogueNetworkClient.getFiltersByCategory(
                parentId = parentId,
                esSe = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE),
                searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS),
                areExtended = areExtended,
            ).map { filters ->
                filters.map { filter ->
                    mapperStrategy.getModelMapper<Filter, FilterApi, NetworkRepoMapper<FilterApi, Filter>>()
                        .map(filter)
                }
            }
        )
    }

    override suspend fun getFiltersByIngredientId(ingredientId: Int): ResultData<List<Filter>> {
        val areExtended = fastDeliveryRepo.getParams()
        return toResultData(
            catalogueNetworkClient.getFiltersByIngredient(
                ingradientId = ingredientId,
                esSe = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE),
                searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS),
                areExtended = areExtended
            ).map { filters ->
                filters.map { filter ->
                    mapperStrategy.getModelMapper<Filter, FilterApi, NetworkRepoMapper<FilterApi, Filter>>()
                        .map(filter)
                }
            }
        )
    }

    /**
     * Unlike the category and ingredient variants, this request sends neither remote-config search
     * options nor fast-delivery parameters.
     */
    override suspend fun getFiltersByMetaCategoryId(parentId: Int): ResultData<List<Filter>> {
        return toResultData(
            catalogueNetworkClient.getFiltersByMetaCategory(parentId)
                .map { filters ->
                    filters.map { filter ->
                        mapperStrategy.getModelMapper<Filter, FilterApi, NetworkRepoMapper<FilterApi, Filter>>()
                            .map(filter)
                    }
                }
        )
    }

    companion object

}
