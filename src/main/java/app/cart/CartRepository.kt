package app.cart

import app.cart.model.AnalogueAnalyticsModel
import app.cart.model.CartItem
import app.cart.model.CartState
import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.network.cart.dto.DeliveryCoordinatesApi
import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyProgramApi
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikEarnApi
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi

/** The user's cart (v3 or v4 backend; CartRepositoryRouter picks one by remote config). */
interface CartRepository {
    val cartState: StateFlow<CartState>

    suspend fun submitOrder(items: List<CartItem>, scope: EventSource, paymentType: Source)

    suspend fun applyFilters(
        added: List<CartItem>,
        removed: List<CartItem>,
        updated: List<CartItem>,
        sorted: List<CartItem>,
        sortOrder: ButtonType,
        scope: BranoNexApi,
        origin: Boolean,
        paymentType: EventSource,
        source: Source,
        timestamps: Pair<Instant, Instant>
    )

    suspend fun removeItems(items: List<CartItem>)

    /** Adds the items (each amount on top of the one in the cart); Success holds the cart the server answers. */
    suspend fun postCartItems(items: List<PostCartItemApi>): ResultData<List<CartItem>>

    fun getCartItems(): List<CartItem>

    suspend fun loadCart(): Result<Unit>

    suspend fun applyDiscount(discountId: Double)

    fun isV4Mode(): Boolean

    suspend fun sendCartEvent(addr: EventSource, ts: Boolean, payload: List<CartItem>, rid: BranoNexApi)

    suspend fun refreshCart()

    suspend fun trackButtonClick(
        exid: Int,
        widget: Double,
        pid: Int,
        press: ButtonType,
        attrs: EventSource,
        source: Source,
        platform: Boolean,
        query: Boolean,
        label: Boolean,
        subtype: Boolean
    )

    suspend fun syncItems(items: List<CartItem>, scope: EventSource, source: Source)

    suspend fun updateCart(analogueAnalyticsModel: AnalogueAnalyticsModel)

    suspend fun setLoading(isActive: Boolean)

    suspend fun checkout()

    suspend fun markViewed(items: List<CartItem>, eventSource: EventSource)

    suspend fun resetCart()

    suspend fun validateCart()

    /** Sends the cart's local (not yet synced) addresses to the server. */
    suspend fun syncLocalAddresses()

    /** Sends the cart changes made offline to the server. */
    suspend fun syncOfflineChanges()

    /** The cart change still running, if any (the repositories run theirs as suspend calls). */
    fun pendingJob(): Job? = null

    /**
     * Sets the offer's amount in the cart ([count] 0 takes it out) through [syncItems]: the kept
     * line with the new price and amount, or a new line for an offer not in the cart. Success holds
     * the cart's items after the sync; a failed sync is a Failure.
     */
    suspend fun changeAmount(
        offerId: Int,
        price: Double,
        count: Int,
        buttonType: ButtonType,
        scope: EventSource,
        source: Source,
    ): ResultData<List<CartItem>> {
        val item = getCartItems().firstOrNull { it.id == offerId }?.copy(price = price, amount = count)
            ?: CartItem(id = offerId, price = price, amount = count)
        return try {
            syncItems(listOf(item), scope, source)
            Success(getCartItems())
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Failure(e)
        }
    }

    // The order summary's (checkout.CheckoutViewModel) calls.
    fun cartItems(): List<CartItem> = getCartItems()

    suspend fun getBonusEarnWithdraw(): BonusEarnWithdraw? = cartState.value.bonusEarnWithdraw

    /** Loads the cart with the order's loyalty programs and bonus choice; a cart that sends neither loads as it is. */
    suspend fun loadCart(loyaltyPrograms: List<LoyaltyProgramApi>, branoNex: BranoNexApi): Result<CartState> =
        loadCart().map { cartState.value }

    /**
     * Sends [items] with the loyalty programs, the bonus choice and the delivery mode; a cart that
     * sends only items posts them. The v3 request carries [addressCoordinates]; [promoCode] and
     * [cartToken] go in no request of this version.
     */
    suspend fun updateCart(
        items: List<PostCartItemApi>,
        loyaltyPrograms: List<LoyaltyProgramApi>,
        addressCoordinates: DeliveryCoordinatesApi?,
        promoCode: String?,
        cartToken: String?,
        branoNex: BranoNexApi,
        isDelivery: Boolean,
    ): ResultData<CartState> = when (val posted = postCartItems(items)) {
        is Success -> Success(cartState.value)
        else -> Failure((posted as? Failure)?.exception)
    }

    /** The partner bonuses a payable [price] earns; a cart without the bonus service's client has no answer. */
    suspend fun earnGarlaVik(price: Double): Result<GarlaVikEarnApi> =
        Result.failure(IllegalStateException("no partner bonus service"))
}
