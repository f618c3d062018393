package callbacks

import address.AddressUiModel
import app.callbacks.CallbackRegistrar
import app.cart.pricing.CartCommonInteractor
import app.cart2.CartCoordinatesRepo
import app.cart2.CartDeliveryRepo
import app.region2.CartSettings
import kotlinx.coroutines.launch

/**
 * The cart's addresses sheet model: the address chosen there becomes the cart's delivery address,
 * after switching to the address's region, and the cart is recalculated for it.
 */
class CallbackRegistrarImpl(
    private val commonInteractor: CartCommonInteractor,
    private val cartSettings: CartSettings,
) : CallbackRegistrar {

    override fun registerCallback(addressUiModel: AddressUiModel) {
        scope.launch {
            cartSettings.selectRegion(addressUiModel.region)
            commonInteractor.setDeliveryInfo(
                CartDeliveryRepo(
                    addressId = addressUiModel.addressId,
                    address = addressUiModel.address,
                    region = addressUiModel.region,
                    coordinates = CartCoordinatesRepo(addressUiModel.lat, addressUiModel.lon),
                )
            )
            commonInteractor.recalculate()
        }
    }
}
