package app.cart.pricing

import address2.AddressRepo
import app.cart.api.SyncRequest
import app.cart2.CartDeliveryRepo
import app.cart2.CartInitialRepo
import app.delivery.model.DeliveryMethodType
import app.delivery.model.DeliveryMethods
import app.user.model.User
import cart.repo.UpdatedCartItems
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The new cart's shared state: the order draft ([cartState]), the last priced cart ([cartResultFlow]),
 * the delivery methods and the one-off cart events. Members are named as their callers call them.
 */
interface CartCommonInteractor {

    val deliveryEvents: SharedFlow<EventWrapper<CartEvent>>

    /** The order draft: delivery type, pickup point, interval, payment, bonuses, user and recipient. */
    val cartState: StateFlow<CartInitialRepo>

    /** The last priced cart together with the reason it changed. */
    val cartResultFlow: StateFlow<CartResultUpdate>

    val deliveryResultFlow: StateFlow<DeliveryMethods>

    val pendingActionFlow: StateFlow<ContactInput?>

    val pendingChoiceFlow: StateFlow<PhoneInput?>

    val userFlow: User

    /** True while a user is signed in. */
    fun isEmpty(): Boolean

    /** Courier delivery, the one that has delivery intervals, is offered for the cart. */
    fun isIntervalsAvailable(): Boolean

    /** Pickup from a pharmacy is offered for the cart. */
    fun isPickupAvailable(): Boolean

    fun getEventFlow(): SharedFlow<CartResultUpdate>

    /** The id of the cart item that holds [offerId], or null. */
    fun findCartId(offerId: String): String?

    suspend fun setFavouriteStatus(itemId: Int, name: String, isFavorite: Boolean): Any

    suspend fun refreshCart(): Result<Any?>

    suspend fun loadCart(request: SyncRequest): Result<UpdatedCartItems>

    suspend fun refreshFavourites(): Any

    suspend fun recalculate(
        cartInitialRepo: CartInitialRepo? = cartState.value,
        reason: CartUpdateReason = CartUpdateReason.OTHER,
        isOnlyNoPickupPharmacies: Boolean = false,
    ): Result<CartResult>

    suspend fun placeOrder(cartInitialRepo: CartInitialRepo): Result<CartResult>

    suspend fun loadCartState(forceSync: Boolean): Result<CartInitialRepo>

    /** Empties the priced cart before a full reload. */
    fun resetCartState()

    suspend fun getInstallment(force: Boolean = false): Result<app.promo2.InstallmentRepo>

    suspend fun applyBonusAmount(amount: Double): Result<Any?>

    suspend fun loadDeliveryIntervals(cartInitialRepo: CartInitialRepo): Result<app.payment.model.DeliveryIntervals>

    suspend fun validateOrder(cartInitialRepo: CartInitialRepo): Result<Any?>

    suspend fun loadDeliveryMethods(cartInitialRepo: CartInitialRepo): Result<DeliveryMethods>

    suspend fun syncCart()

    suspend fun updateContactInput(action: ContactInput)

    suspend fun updatePhoneInput(action: PhoneInput)

    fun saveDeliveryMethodType(deliveryMethodType: DeliveryMethodType)

    fun updateCart(function: (CartInitialRepo) -> CartInitialRepo)

    fun selectPickup(pharmacyId: String, intervalId: String)

    fun setDeliveryInfo(deliveryRepo: CartDeliveryRepo)

    fun toggleSaveCard()

    fun selectPayment(paymentCode: String, bindingId: String)

    fun setInstallmentAmount(value: Int)

    suspend fun applyBonuses(sku: String, quantity: Int)

    fun setPromoListener(cart: AddressRepo?)

    suspend fun sendEvent(event: CartEvent)
}
