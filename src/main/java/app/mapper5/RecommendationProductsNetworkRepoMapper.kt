/*
 * Builds cart recommendation groups from a response holding a flat product list and a list of bond
 * maps from group key to offer ids. Products are first indexed by offer id, and bond entries are
 * merged per group key. Each group's offer ids are then resolved against that index into
 * ProductsGroup items, all wrapped in an ItemSelectionEvent.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.cart.api.CartRecommendationProduct
import app.recommendation.model.ItemSelectionEvent
import app.recommendation.model.ProductsGroup
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsApi

internal class RecommendationProductsNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {
    /**
     * Copies the product fields one to one into the cart model.
     */
    private fun RecommendationProductApi.toRecommendationProduct(): CartRecommendationProduct {
        return CartRecommendationProduct(
            offerId = offerId,
            name = name,
            picture = picture,
            price = price,
            oldPrice = oldPrice,
            discount = discount,
            unitQuantity = unitQuantity,
        )
    }

    fun toRecommendationProducts(networkModel: RecommendationProductsApi): ItemSelectionEvent = with(networkModel) {
        // associate keeps the last product when two share an offerId.
        val productsByOfferId = recommendationProducts.associate {
            it.offerId to it.toRecommendationProduct()
        }

        // Collects the offer id lists of every bond under their group key.
        val bondItems = productsBond
            .flatMap { it.entries }
            .groupBy(
                keySelector = { it.key },
                valueTransform = { it.value },
            )

        // Example: bonds {A:[1,2]} and {A:[2,3]} give A -> [[1,2],[2,3]], which is flattened and
        // deduplicated to [1,2,3]. mapNotNull then drops ids with no product, so a group can end
        // up with no items. groupBy keeps keys in the order they first appear, so the groups
        // follow that order.
        val groups = bondItems.map { (groupId, offerIdLists) ->
            ProductsGroup(
                groupId = groupId,
                items = offerIdLists
                    .flatten()
                    .distinct()
                    .mapNotNull(productsByOfferId::get)
                    .distinctBy { it.offerId },
            )
        }

        return ItemSelectionEvent(groups)
    }

    /**
     * The cast requires a RecommendationProductsApi.
     */
    override fun map(model: NetworkModel) =
        toRecommendationProducts(model as RecommendationProductsApi)

}
