/*
 * Defines the action payloads a horizontal product list sends: most name the touched product by
 * its position in the list, a few by ean or product id, and the data objects carry nothing but
 * their kind.
 */
package app.catalog.state

import ru.sylalio.lanmenix.core.common.model.ButtonType

/** A user action on a horizontal product list, handed to its presenter (BaseStrategyPresenter.showEvent). */
sealed class CartActionPayload {
    data class OfferButtonClick(val position: Int) : CartActionPayload()
    data object LoadMore : CartActionPayload()
    data class SetItemState(val position: Int, val checked: Boolean) : CartActionPayload()
    data class QuantityChanged(val position: Int, val quantity: Int, val buttonType: ButtonType) : CartActionPayload()
    data class ProductSelected(val ean: String, val productId: String, val position: Int) : CartActionPayload()
    data class FavouriteClicked(val position: Int) : CartActionPayload()
    data class RemoveClicked(val position: Int) : CartActionPayload()
    data class NotifyClicked(val position: Int) : CartActionPayload()
    data object PushSelection : CartActionPayload()
    /**
     * analogs defaults to false, so a sender that omits it reports the products as ordinary ones.
     */
    data class ProductsShown(val products: List<HorizontalProductViewState>, val analogs: Boolean = false) : CartActionPayload()
    data object HeaderClick : CartActionPayload()
    /**
     * eans and strategies are two separate lists; nothing in the type ties their lengths or order
     * together.
     */
    data class ProductsUpdated(val eans: List<String>, val strategies: List<String>) : CartActionPayload()
    data class Products(val productIds: List<String>) : CartActionPayload()
    data object Reload : CartActionPayload()
    data object Update : CartActionPayload()
    data class FavouriteChanged(val id: String) : CartActionPayload()
    data object Empty : CartActionPayload()
}
