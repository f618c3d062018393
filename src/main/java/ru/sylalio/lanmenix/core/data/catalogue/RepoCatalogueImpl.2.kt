package ru.sylalio.lanmenix.core.data.catalogue

import app.network.catalog.CatalogueNetworkClient
import app.pickuppoints.cache.FastDeliveryRepo
import app.db.delivery.FullOfferDbModel
import app.flow3.ScopedJobCache
import app.offers.OfferDbClient
import offerentity.OfferDbModel
import app.offer2.OfferNetworkClient
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap

internal class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val catalogueNetworkClient: CatalogueNetworkClient,
    private val offerDbClient: OfferDbClient,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val mapperStrategy: MapperStrategy,
    jobManagerLazy: Lazy<ScopedJobCache>,
) : RepoCatalogue {

    companion object {
        // Loads the offer with the given id from the server and turns it into the repository model.
        private suspend fun loadFromBack(impl: RepoCatalogueImpl, id: Int): Result<OfferRepo> {
            return impl.offerNetworkClient
                .getOffersById(id.toString(), impl.fastDeliveryRepo.params())
                .mapCatching { impl.processOffersApi(it) }
        }

        /**
         * Same as the id overload, but looks the offer up by its string key.
         */
        private suspend fun loadFromBack(impl: RepoCatalogueImpl, key: String): Result<OfferRepo> {
            return impl.offerNetworkClient
                .getOffersByAid(key, impl.fastDeliveryRepo.params())
                .mapCatching { impl.processOffersApi(it) }
        }
    }

    private val jobManager: ScopedJobCache by jobManagerLazy

    /**
     * Fast-delivery params are added last, so on a shared key they replace the caller's value.
     */
    private suspend fun getOffersRepoByAidKitFromServer(
        id: Int,
        offersParams: Map<String, String>
    ): Result<OffersWithPagination> = catalogueNetworkClient.getOffersByAidKit(
        id,
        offersParams.plus(fastDeliveryRepo.params())
    ).mapCatching { offersApi ->
        val mapper = mapperStrategy.getModelMapper<OfferNetworkDbMapper, OfferApi, FullOfferDbModel>()
        // The loyalty block is turned into a map once and shared by every offer in the page, so
        // each offer is not scanned against the full loyalty list.
        val loyaltyMap = offersApi.loyalty.toMap()
        val offersDbModel = offersApi.data.map { offerApi -> mapper.mapDbWithLoyalty(offerApi, loyaltyMap) }
        // Offers are saved under the aid kit id before the repo models are built. Because this
        // runs inside mapCatching, a failed save turns the whole call into a failure instead of
        // returning unsaved offers.
        offerDbClient.saveOffers(offersDbModel, id)
        val offers =
            offersDbModel.map { offerDbModel ->
                mapperStrategy.getModelMapper<DbRepoMapper<OfferDbModel, OfferRepo>, OfferRepo, FullOfferDbModel>()
                    .map(offerDbModel)
            }
        // count and offset travel as a pair in that order; the pair comes straight from the
        // response, so the caller gets the server's paging values unchanged.
        OffersWithPagination.Offers(offers, offersApi.count to offersApi.offset)
    }
}
