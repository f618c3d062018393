package ru.sylalio.lanmenix.core.data.catalogue

import aq.d1_2
import app.network.catalog.CatalogueNetworkClient
import dq.p0_2
import app.pickuppoints.cache.FastDeliveryRepo
import jobhelper.JobHelper
import jobtracker.JobTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import offerdb.OfferDbModel
import app.offer2.OfferNetworkClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyCardOffer
import ru.sylalio.lanmenix.core.data.catalogue.model.MainServiceRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.model.enums.Status
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.catalog.dto.FilterApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap

class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val catalogueNetworkClient: CatalogueNetworkClient,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val appCoroutineScope: CoroutineScope,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
    private val handbookDataSource: HandbookDataSource,
    private val jobHelper: JobHelper,
) : RepoCatalogue {
    private val offersNotifications: p0_2<List<String>> = MutableStateFlow(emptyList())

    companion object

    private var paginationData: Pair<Int, Int> = Pair(0, 0)

    override suspend fun getFiltersBySearchQuery(query: String): ResultData<List<Filter>> {
        val resultFiltersApi =
            catalogueNetworkClient.getFiltersBySearchQuery(
                fastDeliveryKladr = fastDeliveryRepo.getFastDeliveryKladr(),
                query = query,
                isTestES = remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE),
                esSearchParams = remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS),
            )
        val resultFilters =
            if (resultFiltersApi.isSuccess) {
                val filtersApi = resultFiltersApi.getOrThrow()
                val filters =
                    filtersApi.map {
                        mapperStrategy
                            .getModelMapper<Filter, FilterApi, NetworkRepoMapper<Filter, FilterApi>>()
                            .map(it)
                    }

                Result.success(filters)
            } else {
                // A failed Result always carries an exception, so the non-null assertion only
                // rethrows the original cause.
                Result.failure(resultFiltersApi.exceptionOrNull()!!)
            }

        return resultFilters.toResultData()
    }

    override suspend fun getIsgOffersByEan(
        ean: String,
        params: PaginationSortAndFilterParams,
    ): OffersWithPagination.Offers {
        // Pagination is reset before the request, so a failed or empty call leaves count and
        // offset at zero instead of values from a previous EAN.
        paginationData = Pair(0, 0)
        // Request no more than two offers for the EAN
        params.limit = 2

        return offerNetworkClient
            .getIsgOffersByEan(
                ean = ean,
                fastDeliveryKladr = fastDeliveryRepo.getFastDeliveryKladr(),
                paramsApi = params,
            ).mapCatching { offerList ->
                val mapperDb = mapperStrategy.getModelMapper<OfferApi, OfferDbModel, OfferNetworkDbMapper>()

                // Loyalty entries are turned into a lookup map once, so each offer is mapped
                // against it rather than rescanning the list.
                val loyaltyMap = offerList.loyalty.toMap()

                val offersDb =
                    offerList.data.map { api ->
                        mapperDb.mapDbWithLoyalty(api, loyaltyMap)
                    }
                // The pair is stored as count first and offset second, and the same pair is
                // returned with the offers.
                paginationData =
                    Pair(
                        first = offerList.count,
                        second = offerList.offset,
                    )

                val offers =
                    offersDb.map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, OfferDbModel, DbRepoMapper<OfferRepo, OfferDbModel>>()
                            .map(it)
                    }

                OffersWithPagination.Offers(
                    data = offers,
                    pagination = paginationData,
                )
            }.getOrNull() ?: OffersWithPagination.Offers()
    }

    override fun getLoyaltyCardOffers(
        programId: String,
        offerId: Int,
        onResult: (List<LoyaltyCardOffer>, Status) -> Unit,
    ) {
        appCoroutineScope
            .launch(d1_2.c()) {
                try {
                    val offersResult =
                        offerNetworkClient
                            .getLoyaltyCardOffers(
                                programId = programId,
                                fastDeliveryKladr = fastDeliveryRepo.getFastDeliveryKladr(),
                            ).getOrThrow()

                    // The offer currently being viewed is excluded, so the callback only receives
                    // other offers in the same loyalty program.
                    val loyaltyCardOffers =
                        offersResult.data
                            .filterNot {
                                it.id == offerId
                            }.map { api ->
                                mapperStrategy
                                    .getModelMapper<LoyaltyCardOffer, OfferApi, NetworkRepoMapper<LoyaltyCardOffer, OfferApi>>()
                                    .map(api)
                            }

                    // Duplicates by id are dropped after mapping, and the first occurrence wins.
                    // The status is reported as CACHED even though the data comes from the network
                    // call above.
                    onResult(loyaltyCardOffers.distinctBy { it.id }, Status.CACHED)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.also {
                // The launched job is handed to JobTracker with jobHelper, so its lifetime is
                // tracked outside this method.
                JobTracker.attach(
                    job = it,
                    jobHelper = jobHelper,
                )
            }
    }

    override suspend fun getMainServices(): Result<List<MainServiceRepo>> =
        handbookDataSource.getData(true).map {
            it.mainServices
        }

    override fun getNotifyOffersEanList(): List<String> =
        offersNotifications.value.toList().also {
            checkOffersNotificationsCache()
        }
}
