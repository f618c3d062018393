/*
 * Gives PickupViewModel the names it calls, and forwards each one to the member of the state
 * model, cart interactor, delivery repository or pricing that does the work. Each member is a
 * single forward with its arguments in the same order. Only loadOffers changes the result, by
 * keeping each loaded item's offer and dropping the rest of the item.
 */
package app.eligibility

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.cart.model.CartItem
import app.pickuppoints.cache.DeliveryRepository
import cart.offers.AvcInteractor
import checkout.pricing.CartPricing
import delivery.model.PickupPoint
import pickupstatus.PickupPointState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.model.pickup.PickupInfo
import kotlin.reflect.KClass

// PickupViewModel calls these under the other version's names.

internal val <S : Any> app.mvi.StateViewModel<S, *, *>.currentState: S get() = currentState()

/**
 * Only the selectable cart items are returned, as getSelectableItems gives them.
 */
internal fun AvcInteractor.getCartItems(): List<CartItem> = getSelectableItems()

/**
 * The offers come back in the order the items were loaded, and an empty load gives an empty list.
 */
internal suspend fun AvcInteractor.loadOffers(): List<OfferRepo> = loadCartOffers().map { it.offer }

/**
 * Null when the repository has no details for that id.
 */
internal suspend fun DeliveryRepository.getPickupPoint(pickupPointId: Int): PickupPoint? = getPickupPointDetails(pickupPointId)

internal fun AnalyticsManager.trackCategoryEvent(
    action: String,
    params: Array<ParamPair>,
    activity: List<KClass<*>>,
    updateLocation: Boolean,
) = trackCategoryEvent(action, params, activity, updateLocation)

/**
 * Runs in CartPricing's own scope so that its PickupPoint extension builds the state. The
 * extension gets the same arguments in the same order.
 */
internal fun CartPricing.createCheckoutState(
    pharmacy: PickupPoint,
    isOrderAvailable: Boolean,
    info: PickupInfo?,
    distance: Double?,
    cartItems: List<CartItem>,
): PickupPointState = with(CartPricing) { pharmacy.createCheckoutState(isOrderAvailable, info, distance, cartItems) }
