/*
 * Fetches recommendation data from a remote client, turns it into repo models and stores the
 * offers it carries in a local offer database; a separate read path serves offers from that
 * database. Every conversion between request, network, repo and database models goes through the
 * injected mapper strategy, which is looked up by the source, target and mapper types. Both
 * network methods write to the database only inside the success branch of the Result. A failed
 * call therefore leaves stored offers untouched and passes the failure on.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.db.delivery.FullOfferDbModel
import app.offers.OfferDbClient
import recommendation.RecommendationRemote
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RequestRecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order.AddToOrderRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.add_to_order.AddToOrderApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RequestRecommendationApi

class RepoRecommendationImpl(
    private val networkClient: RecommendationRemote,
    private val mapperStrategy: MapperStrategy,
    private val offerDbClient: OfferDbClient
) : RepoRecommendation {

    /**
     * The repo request is mapped to its API form before the call, and isAuthorized is passed to
     * the client unchanged.
     */
    override suspend fun getAddToOrder(
        recommendation: RequestRecommendationRepo,
        isAuthorized: Boolean
    ): Result<AddToOrderRepo> {
        val request = mapperStrategy
            .getModelMapper<RequestRecommendationRepo, RequestRecommendationApi, RepoNetworkMapper<RequestRecommendationRepo, RequestRecommendationApi>>()
            .mapDto(recommendation)

        // Result.map runs this block only on success and does not catch errors, so an exception
        // from mapping or from the database calls is thrown out of this method rather than wrapped
        // in the Result.
        return networkClient.addToOrder(request, isAuthorized).map { data: AddToOrderApi ->
            val repo = mapperStrategy
                .getModelMapper<AddToOrderRepo, AddToOrderApi, NetworkRepoMapper<AddToOrderRepo, AddToOrderApi>>()
                .map(data)

            // Offers of each category are cleared and then stored again
            repo.categoriesWithProducts.forEach { category ->
                offerDbClient.deleteOffersByCategory(category.id)
                // Each category is handled on its own; a category with no products still goes
                // through both calls, the second with an empty list.
                offerDbClient.replaceOffersByCategory(
                    offersRemote = category.products.map {
                        mapperStrategy
                            .getModelMapper<OfferRepo, OfferDbModel, RepoDbMapper<OfferRepo, OfferDbModel>>()
                            .mapDb(it)
                    },
                    categoryId = category.id
                )
            }

            repo
        }
    }

    /**
     * Reads only from the database, with no network call, and maps each stored row back to a repo
     * model.
     */
    override suspend fun getOffersByCategoryId(tabId: String): List<OfferRepo> = offerDbClient
        .loadOffersByTab(tabId)
        .map {
            mapperStrategy
                .getModelMapper<OfferRepo, OfferDbModel, DbRepoMapper<OfferRepo, OfferDbModel>>()
                .map(it)
        }

    /**
     * Same request mapping as getAddToOrder, but offers are stored as FullOfferDbModel through
     * insertOffers, with no delete step first.
     */
    override suspend fun getRecommendation(recommendation: RequestRecommendationRepo): Result<RecommendationRepo> {
        val request = mapperStrategy
            .getModelMapper<RequestRecommendationRepo, RequestRecommendationApi, RepoNetworkMapper<RequestRecommendationRepo, RequestRecommendationApi>>()
            .mapDto(recommendation)

        return networkClient.getRecommendation(request).map { data: RecommendationApi ->
            val repo = mapperStrategy
                .getModelMapper<RecommendationRepo, RecommendationApi, NetworkRepoMapper<RecommendationRepo, RecommendationApi>>()
                .map(data)

            offerDbClient.insertOffers(offers = repo.offers.map {
                mapperStrategy
                    .getModelMapper<OfferRepo, FullOfferDbModel, RepoDbMapper<OfferRepo, FullOfferDbModel>>()
                    .mapDb(it)
            })

            // The mapped repo model is returned unchanged; storing the offers is only a side
            // effect.
            repo
        }
    }
}
