/*
 * Converts a whole CartApi response into CartRepo in one pass: toCart maps the item list,
 * promocode and summary, and each private helper handles one nested DTO. Items pull in three
 * sub-lists (informers, analogs, recommendations) that are mapped locally, while delivery methods,
 * summary separators and tender links go to the three injected mappers. The helpers keep no state
 * between calls; map is the generic entry and casts to CartApi first.
 */
package app.mapper5

import app.cart.api.CartAnalogRepo
import app.cart.api.CartInformerRepo
import app.cart.api.CartItemRepo
import app.cart.api.CartRecommendationProduct
import cart.model.CartPromocodeRepo
import cart.model.CartRepo
import cart.model.CartSummaryRepo
import app.common.mapper.OrderRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart.CartApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart.CartPromocodeApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart.CartSummaryApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartAnalogApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartInformerApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartRecommendationProductApi

class CartMapper(
    private val deliveryMethodTypeMapper: DeliveryMethodTypeMapper,
    private val summarySeparatorNetworkRepoMapper: OrderRepoMapper,
    private val linkNetworkRepoMapper: LinkNetworkRepoMapper
) : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        // A model of any other type throws ClassCastException.
        return toCart(model as CartApi)
    }

    /**
     * Analogs and recommendation products carry the same seven fields but target different repo
     * types, so each has its own helper; FastAnalogMapper builds this same CartAnalogRepo from a
     * FastAnalogApi.
     */
    private fun toCartAnalog(api: CartAnalogApi): CartAnalogRepo {
        return CartAnalogRepo(
            offerId = api.offerId,
            name = api.name,
            picture = api.picture,
            price = api.price,
            oldPrice = api.oldPrice,
            discount = api.discount,
            unitQuantity = api.unitQuantity
        )
    }

    private fun toCartInformer(api: CartInformerApi): CartInformerRepo {
        return CartInformerRepo(
            text = api.text,
            textColor = api.textColor,
            icon = api.icon,
            iconColor = api.iconColor
        )
    }

    private fun toCartItem(api: CartItemApi): CartItemRepo {
        return CartItemRepo(
            id = api.id,
            offerId = api.offerId,
            sku = api.sku,
            isFavorite = api.isFavorite,
            name = api.name,
            delay = api.delay,
            disabled = api.disabled,
            unitQuantity = api.unitQuantity,
            preorder = api.preorder,
            picture = api.picture,
            isExpired = api.isExpired,
            availableCount = api.availableCount,
            deliveryMethodType = api.deliveryMethod.map { deliveryMethodTypeMapper.toDomainType(it) },
            informers = api.informers.map { toCartInformer(it) },
            price = api.price,
            oldPrice = api.oldPrice,
            discount = api.discount,
            quantity = api.quantity,
            analogs = api.analogs.map { toCartAnalog(it) },
            recommendationProducts = api.recommendationProducts.map {
                toRecommendationProduct(
                    it
                )
            }
        )
    }

    private fun toRecommendationProduct(api: CartRecommendationProductApi): CartRecommendationProduct {
        return CartRecommendationProduct(
            offerId = api.offerId,
            name = api.name,
            picture = api.picture,
            price = api.price,
            oldPrice = api.oldPrice,
            discount = api.discount,
            unitQuantity = api.unitQuantity
        )
    }

    /**
     * The promocode value is copied together with its ban title and text, with no check on whether
     * a ban applies.
     */
    private fun toPromocode(api: CartPromocodeApi): CartPromocodeRepo {
        return CartPromocodeRepo(
            value = api.value,
            banTitle = api.banTitle,
            banText = api.banText
        )
    }

    /**
     * beforeSeparator and afterSeparator both go through OrderRepoMapper.toSummarySeparator but
     * stay two separate lists; the DTO's summary is renamed to summaryPrice.
     */
    private fun toCartSummary(api: CartSummaryApi): CartSummaryRepo {
        return CartSummaryRepo(
            notification = api.notification,
            beforeSeparator = api.beforeSeparator.map { summarySeparatorNetworkRepoMapper.toSummarySeparator(it) },
            afterSeparator = api.afterSeparator.map { summarySeparatorNetworkRepoMapper.toSummarySeparator(it) },
            summaryPrice = api.summary,
            tenderInfo = api.tenderInfo,
            tenderLinks = api.tenderLinks.map { linkNetworkRepoMapper.toLink(it) }
        )
    }

    /**
     * toPromocode and toCartSummary take non-null parameters, so both must be present on the DTO;
     * cartItems keep their order.
     */
    fun toCart(networkModel: CartApi): CartRepo {
        return CartRepo(
            cartItems = networkModel.cartItems.map { toCartItem(it) },
            promocode = toPromocode(networkModel.promocode),
            summary = toCartSummary(networkModel.summary)
        )
    }
}
