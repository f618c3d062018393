package ru.sylalio.lanmenix.core.data.catalogue

import app.pickuppoints.cache.FastDeliveryRepo
import offerdb.OfferDbEntity
import app.offer2.OfferNetworkClient
import app.offers.OfferDbClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap

// Catalogue repository.
class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val offerDbClient: OfferDbClient,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
) : RepoCatalogue {

    // Loads offers by ingredient id from the network, stores them in the local database
    // and returns them with pagination.
    override suspend fun getOffersByIngredientIdSuspend(
        ingredientId: Int,
        params: PaginationSortAndFilterParams,
    ): Result<OffersWithPagination.Offers> {
        // The fast-delivery params and both config strings are read before the request, so the
        // request and the results use the same values.
        val fastDeliveryDelegate = fastDeliveryRepo.getFastDeliveryParams()
        val testExternalSearchABParams =
            remoteConfig.getString(RemoteConfigKey.RC_TEST_ES_SE)
        val searchOptionsParams =
            remoteConfig.getString(RemoteConfigKey.RC_SEARCH_OPTIONS)

        return offerNetworkClient
            .getOffersByIngredientId(
                ingredientId = ingredientId,
                testExternalSearchABParams = testExternalSearchABParams,
                searchOptionsParams = searchOptionsParams,
                paginationAndSortParams = params,
                fastDeliveryDelegate = fastDeliveryDelegate,
            ).mapCatching { offersNetwork ->
                val offerMapper =
                    mapperStrategy.getModelMapper<OfferApi, OfferDbEntity, OfferNetworkDbMapper>()
                // One loyalty lookup is built per response and shared by the main and context
                // offers, so both lists map against the same loyalty data.
                val loyaltyMap = offersNetwork.loyalty.toMap()

                val dbOffers =
                    offersNetwork.data
                        .map { offerDto ->
                            offerMapper.mapDbWithLoyalty(
                                offerDto,
                                loyaltyMap,
                            )
                        }
                // The context offers are mapped the same way as the main offers, but they stay
                // separate so that only they get marked later.
                val contextDbOffers =
                    offersNetwork.contextOffers
                        .map { dto ->
                            offerMapper.mapDbWithLoyalty(
                                dto,
                                loyaltyMap,
                            )
                        }
                val contextDbWithRepo =
                    contextDbOffers.map { fullOfferDbModel ->
                        fullOfferDbModel.mapRepo(mapperStrategy)
                    }
                // The pair holds count first, then offset, taken as the server sent them.
                val pagination = offersNetwork.count to offersNetwork.offset
                val dbWithRepo =
                    dbOffers.map { fullOfferDbModel -> fullOfferDbModel.mapRepo(mapperStrategy) }
                // Context offers come first and are marked as such.
                val offerRepos =
                    contextDbWithRepo.map { offerRepo -> offerRepo.copy(isContextOffer = true) } +
                        dbWithRepo
                // The offers are mapped back to database entities after the repo step so that the
                // stored rows carry the isContextOffer flag.
                val offersDb =
                    offerRepos.map { offerRepo -> offerRepo.mapDb(mapperStrategy) }
                // This runs inside mapCatching, so a failing insert makes the whole call return a
                // failure even though the network load succeeded.
                offerDbClient.insertOffers(offersDb)
                // Both lists share one offset pair, so the context offers are counted in the
                // returned list but not in count or offset.
                OffersWithPagination.Offers(offerRepos, pagination)
            }.onFailure { Result.failure<OffersWithPagination.Offers>(it) }
    }

    companion object
}
