package ru.sylalio.lanmenix.core.data.catalogue

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.pickuppoints.cache.FastDeliveryRepo
import kotlin.Pair
import kotlin.Result
import app.offers.OfferDbClient
import app.offer2.OfferNetworkClient
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.utils.offersIsUpToDate
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.toMap

class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val offerDbClient: OfferDbClient,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig
) : RepoCatalogue {

    // Total count and offset of the last loaded page
    private var paginationData: Pair<Int, Int> = 0 to 0

    companion object

    override suspend fun getOffersByEan(
        eans: Array<String>,
        params: PaginationSortAndFilterParams
    ): Result<OffersWithPagination> {
        // Reset before each call so a local hit reports 0 to 0 instead of the count and offset
        // left by an earlier network load.
        paginationData = 0 to 0
        // One page is sized to hold every requested EAN, e.g. three EANs give limit 3.
        params.limit = eans.size
        val localOffers = offerDbClient.getOffersByEans(eans)
        // An empty local result is never enough, even when the freshness and sale checks would
        // pass.
        val isEnoughLocalOffers = localOffers.isNotEmpty()
                && localOffers.offersIsUpToDate(remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE))
                && checkActualForWowSales(localOffers)
        return when {
            // Local results are used only when every requested EAN has a stored offer; a single
            // missing one sends the whole request to the network.
            localOffers.size == eans.size && isEnoughLocalOffers -> {
                Result.success(
                    OffersWithPagination.Offers(
                        localOffers
                            .sortedBy { eans.indexOf(it.offer.ean) }
                            .map { mapperStrategy.getMapperForFullOfferDb().map(it) },
                        paginationData
                    )
                )
            }

            else -> {
                //TODO: Добавить проверку на интернет и в случае его отсутствия вернуть ошибку?
                offerNetworkClient
                    .getOffersByEans(
                        eans.joinToString(","),
                        fastDeliveryRepo.getFastDeliveryParams(),
                        params
                    )
                    .fold(
                        onFailure = { Result.failure(it) },
                        onSuccess = {
                            runCatching {
                                // runCatching turns a failure in mapping or saving into
                                // Result.failure instead of letting it escape from the suspend
                                // call.
                                it.let { pagingWrapper ->
                                    val mapper = mapperStrategy.getMapperForOffer()
                                    // Loyalty is turned into a map once and shared by every offer
                                    // mapped below.
                                    pagingWrapper
                                        .loyalty
                                        .toMap()
                                        .let { loyaltyMap ->
                                            pagingWrapper
                                                .data
                                                .map { offer -> mapper.mapDbWithLoyalty(offer, loyaltyMap) }
                                        }
                                        .also { paginationData = pagingWrapper.count to pagingWrapper.offset }
                                        .also { offerDbClient.saveOffers(it) }
                                        .sortedBy { eans.indexOf(it.offer.ean) }
                                        .map { mapperStrategy.getMapperForFullOfferDb().map(it) }
                                        .let { offers -> OffersWithPagination.Offers(offers, paginationData) }
                                }
                            }
                        }
                    )
            }
        }
    }
}
