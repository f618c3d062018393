/*
 * Handles a tap on an analog's add button: inside a coroutine it first records an add-to-cart
 * analytics event for one unit, then asks the cart sync use case to add that offer.
 */
package cart.analogs

import analytics.events4.AddToCartItemEvent
import analytics4.AnalyticsManager
import app.analogs.model.AnalogItemData
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.model.enums.Source

class AddOfferPresenter(
    private val addOfferUseCase: CartSyncUseCase,
    private val analytics: AnalyticsManager,
) : AnalogActionHandler {

    override fun addOffer(analog: AnalogItemData) {
        scope.launch {
            // The event is tracked before the sync call, so a sync that fails afterwards does not
            // stop the event from being recorded.
            analytics.trackEvent(
                AddToCartItemEvent(
                    offerId = analog.offerId,
                    quantity = 1,
                    itemName = analog.name,
                    price = analog.price,
                    buttonType = ButtonType.BUTTON,
                    source = Source.VALVABEX,
                ),
            )

            // The sync always sends a count of one, and the event reports the same
            // count.
            addOfferUseCase.syncCart(analog.offerId)
        }
    }
}
