/*
 * Turns the network's add-to-order answer into repository categories. Tabs keep their order, and
 * each becomes a category with its products. Every product becomes an offer copied from the
 * default offer, so fields the answer does not carry keep that offer's values.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order.AddToOrderRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order.CategoryWithProductsRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferDiscountMapper
import ru.sylalio.lanmenix.core.network.new_cart.dto.add_to_order.AddToOrderApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.add_to_order.ProductApi
import ru.sylalio.lanmenix.core.network.offer.dto.DiscountApi

/**
 * Maps the "add to order" tabs (RepoRecommendation.getAddToOrder) to categories of offers; each
 * product becomes an offer built on the default offer, its discount percent going through the
 * shared offer discount mapper.
 */
class AddToOrderNetworkRepoMapper(
    private val discountMapper: OfferDiscountMapper,
) : NetworkRepoMapper<AddToOrderRepo, AddToOrderApi> {

    override fun map(networkModel: AddToOrderApi): AddToOrderRepo = AddToOrderRepo(
        categoriesWithProducts = networkModel.tabs.map { tab ->
            CategoryWithProductsRepo(
                id = tab.id,
                name = tab.name,
                icon = tab.icon,
                products = tab.products.map(::mapProduct)
            )
        }
    )

    /**
     * An id that is not a number becomes 0, so several such products share id 0. A blank picture
     * leaves the pictures list empty. The discount is passed on as a Double percent, e.g. 15
     * becomes DiscountApi(percent = 15.0).
     */
    private fun mapProduct(product: ProductApi): OfferRepo = OfferRepo.getDefaultOffer().copy(
        id = product.id.toIntOrNull() ?: 0,
        ean = product.ean,
        name = product.name,
        pictures = listOf(product.picture).filter { it.isNotBlank() },
        price = product.price,
        oldPrice = product.oldPrice,
        discount = discountMapper.map(DiscountApi(percent = product.discount.toDouble())),
        vendor = product.vendor,
        rate = product.rate,
        active = product.active,
        availableCount = product.availableCount,
        isFavorite = product.isFavorite,
    )
}
