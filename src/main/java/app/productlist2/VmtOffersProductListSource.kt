/*
 * Product list source for offers: refresh delegates to ServiceLocator2.reload, and getTitle
 * returns the title given at construction. runWith forwards the products unchanged with the stored
 * slot, no eans and an empty final string. It reports itself never loaded, with no limit.
 */
package app.productlist2

import bz0.ServiceLocator2
import app.cart.model.CartItem
import app.model.ProductListSource.VmtListSource
import ru.sylalio.lanmenix.core.model.enums.ProductListCategory
import app.recommendation2.RecommendationSlot

internal class VmtOffersProductListSource(
    private var scope: RecommendationSlot?,
    private val title: String?,
    private val vmtOffersUseCase: ServiceLocator2
) :
    VmtListSource {
    override fun refresh() {
        vmtOffersUseCase.reload()
    }

    override fun getTitle(): String? {
        return title
    }

    override val category: ProductListCategory
        get() = ProductListCategory.SPECIAL

    override val isLoaded: Boolean
        get() = false

    override val limit: Int
        get() = Int.MAX_VALUE

    override suspend fun runWith(
        initialProducts: List<CartItem>,
        selectProductsScreen: suspend (List<CartItem>, Any?, RecommendationSlot?, List<String>, String) -> Any?
    ): Any? {
        // Unlike the category presenter, products are not filtered by isActive and no category id
        // is passed.
        return selectProductsScreen.invoke(initialProducts, null, scope, emptyList(), "")
    }

    override val slot: RecommendationSlot?
        get() = scope
}
