package ru.sylalio.lanmenix.core.data.catalogue

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.offer2.OfferNetworkClient
import app.prefs.PreferencesClient
import reviewdb.ReviewDbClient
import reviews.ReviewNetworkClient
import ru.sylalio.lanmenix.core.data.catalogue.mapper.ReviewNetworkMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo
import ru.sylalio.lanmenix.core.data.catalogue.utils.isLocalDataActual
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOffersApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewApi

class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val reviewNetworkClient: ReviewNetworkClient,
    private val reviewDbClient: ReviewDbClient,
    private val prefsClient: PreferencesClient,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
) : RepoCatalogue {

    private var searchHistoryInMemory: List<String> = emptyList()

    override suspend fun getReviewsByEan(
        ean: String,
        offset: Int,
        count: Int,
        sort: String,
        order: String
    ): ResultData<List<ReviewRepo>> {
        val localDbResponse: List<ReviewDbModel> = reviewDbClient.loadReviews(ean, sort, order)

        val isLocalActual = localDbResponse.isLocalDataActual(
            metaNetwork = null,
            isOfflineDataAvailable = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE),
        )

        // Local reviews serve the page only when they are still actual and cover the whole
        // requested window; a page reaching past the cached rows always goes to the network, even
        // if the cache is fresh.
        if (
            isLocalActual && offset + count <= localDbResponse.size
        ) {
            return Success(
                localDbResponse
                    .map {
                        // Every cached row is mapped before slicing, so the cost grows with the
                        // cache size rather than the page size.
                        mapperStrategy.map<ReviewRepo, ReviewDbModel>(it)
                    }.subList(
                        offset,
                        offset + count
                    )
            )
        }

        else {
            // Outdated local reviews are removed before loading fresh ones
            if (!isLocalActual) {
                // Clearing is keyed by ean, sort field and order, so cached lists for other sort
                // combinations of the same product are left alone.
                reviewDbClient.clearReviews(
                    productEan = ean,
                    sortField = sort,
                    status = order
                )
            }

            val result: Result<List<ReviewApi>> = reviewNetworkClient.submitReview(
                ean = ean,
                skip = offset,
                take = count,
                sortField = sort,
                status = order,
            )

            if (result.isFailure) {
                // A failed result always carries an exception, so the non-null assertion holds
                // here.
                return Result.failure<List<ReviewRepo>>(result.exceptionOrNull()!!).toResultData()
            }

            return kotlin.runCatching {
                // The cast is needed because mapDbWithSortType exists only on ReviewNetworkMapper;
                // if the strategy returns another mapper, the ClassCastException is captured by
                // runCatching and becomes a failed result.
                val networkMapperCustom =
                    mapperStrategy.get<ReviewApi, ReviewDbModel>() as ReviewNetworkMapper

                val reviewsDbModel = result.getOrThrow().map {
                    // The sort field and order are stored on each row so that loadReviews can
                    // later find this page under the same key.
                    networkMapperCustom.mapDbWithSortType(it, sort, order)
                }
                reviewDbClient.saveReviews(reviewsDbModel, ean)
                reviewsDbModel.map { reviewDbModel ->
                    mapperStrategy.map<ReviewRepo, ReviewDbModel>(reviewDbModel)
                }
            }.toResultData()
        }
    }

    override fun getSearchHistory(): List<String> {
        // An empty in-memory list is treated as not loaded, so an empty stored history is read
        // from preferences again on every call.
        return searchHistoryInMemory.ifEmpty {
            prefsClient.loadSearchHistory().also {
                searchHistoryInMemory = it
            }
        }
    }

    override suspend fun getSuggests(query: String): Result<SuggestsRepo> {
        val region = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptions = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)


        val resultApi = offerNetworkClient.getSuggestOffers(query, region, searchOptions)

        return if (resultApi.isSuccess) {
            runCatching {
                val suggestOffersApi = resultApi.getOrThrow()


                (mapperStrategy.get<SuggestsRepo, SuggestOffersApi>() as NetworkRepoMapper<SuggestsRepo, SuggestOffersApi>)
                    .map(suggestOffersApi)
            }
        } else {
            // A failed result always carries an exception, so the non-null assertion holds here.
            Result.failure(exception = resultApi.exceptionOrNull()!!)
        }
    }

    companion object

}
