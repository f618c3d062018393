/*
 * Routes every cart operation to one of two CartRepository implementations, chosen from a remote
 * config flag, so callers depend on a single CartRepository. The choice is made once by a lazy
 * holder and read through the private repository getter. Each override passes its arguments
 * unchanged to the chosen repository and returns its result. Because the cartState initializer
 * reads the chosen repository, the flag is checked while the router is being constructed, and that
 * same repository serves every later call.
 */
package app.cart

import app.cart.model.AnalogueAnalyticsModel
import app.cart.model.CartItem
import app.cart.model.CartState

import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey.RC_IS_V4_CART_MODE_ENABLED

import kotlinx.coroutines.flow.StateFlow
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi

import java.time.Instant

import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.cart.dto.DeliveryCoordinatesApi
import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyProgramApi

/**
 * remoteConfig is read only inside the lazy block and is not kept as a property.
 */
class CartRepositoryRouter(
    repoV4Cart: CartRepository,
    repoV3Cart: CartRepository,
    remoteConfig: RemoteConfig
) : CartRepository {
    // Picks the V4 or V3 cart repository by the remote config flag.
    private val lazyRepository = lazy {
        when {
            // Only a true result from the flag check selects repoV4Cart; a false result falls
            // through to repoV3Cart.
            FeatureFlagChecker.isEnabled(RC_IS_V4_CART_MODE_ENABLED, remoteConfig) -> repoV4Cart
            else -> repoV3Cart
        }
    }

    /**
     * Copies the chosen repository's StateFlow once, during construction, which forces the lazy
     * choice right away. Because it is a stored value and not a getter, collectors always see the
     * flow of the repository picked at that moment.
     */
    override val cartState: StateFlow<CartState> =
        repository.cartState

    override suspend fun submitOrder(
        items: List<CartItem>,
        scope: EventSource,
        paymentType: Source
    ) =
        repository.submitOrder(items, scope, paymentType)

    /**
     * The ten arguments are forwarded by position in the order they are declared, and four of them
     * are List<CartItem>, so changing the order here would silently swap item lists.
     */
    override suspend fun applyFilters(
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
    ) =
        repository.applyFilters(
            added,
            removed,
            updated,
            sorted,
            sortOrder,
            scope,
            origin,
            paymentType,
            source,
            timestamps
        )

    override suspend fun removeItems(items: List<CartItem>) =
        repository.removeItems(items)

    override suspend fun postCartItems(items: List<PostCartItemApi>) =
        repository.postCartItems(items)

    override fun getCartItems(): List<CartItem> =
        repository.getCartItems()

    override suspend fun loadCart() =
        repository.loadCart()

    override suspend fun applyDiscount(discountId: Double) =
        repository.applyDiscount(discountId)

    /**
     * Answers from the chosen repository's own implementation rather than checking the flag again.
     */
    override fun isV4Mode(): Boolean =
        repository.isV4Mode()

    override suspend fun sendCartEvent(addr: EventSource, ts: Boolean, payload: List<CartItem>, rid: BranoNexApi) =
        repository.sendCartEvent(addr, ts, payload, rid)

    override suspend fun refreshCart() =
        repository.refreshCart()

    /**
     * exid and pid are both Int, and four parameters are Boolean, so forwarding order matters
     * because a swap would still compile.
     */
    override suspend fun trackButtonClick(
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
    ) =
        repository.trackButtonClick(exid, widget, pid, press, attrs, source, platform, query, label, subtype)

    override suspend fun syncItems(items: List<CartItem>, scope: EventSource, source: Source) =
        repository.syncItems(items, scope, source)

    override suspend fun updateCart(analogueAnalyticsModel: AnalogueAnalyticsModel) =
        repository.updateCart(analogueAnalyticsModel)

    /**
     * Overload of the no-argument loadCart above; Kotlin picks the version from the arguments
     * given.
     */
    override suspend fun loadCart(loyaltyPrograms: List<LoyaltyProgramApi>, branoNex: BranoNexApi) =
        repository.loadCart(loyaltyPrograms, branoNex)

    /**
     * The nullable coordinates, promo code and cart token are passed on as received, nulls
     * included, so how null is handled depends on the chosen repository.
     */
    override suspend fun updateCart(
        items: List<PostCartItemApi>,
        loyaltyPrograms: List<LoyaltyProgramApi>,
        addressCoordinates: DeliveryCoordinatesApi?,
        promoCode: String?,
        cartToken: String?,
        branoNex: BranoNexApi,
        isDelivery: Boolean,
    ) = repository.updateCart(items, loyaltyPrograms, addressCoordinates, promoCode, cartToken, branoNex, isDelivery)

    override suspend fun earnGarlaVik(price: Double) = repository.earnGarlaVik(price)

    override suspend fun setLoading(isActive: Boolean) =
        repository.setLoading(isActive)

    override suspend fun checkout() =
        repository.checkout()

    override suspend fun markViewed(items: List<CartItem>, eventSource: EventSource) =
        repository.markViewed(items, eventSource)

    override suspend fun resetCart() =
        repository.resetCart()

    override suspend fun validateCart() =
        repository.validateCart()

    override suspend fun syncLocalAddresses() =
        repository.syncLocalAddresses()

    override suspend fun syncOfflineChanges() =
        repository.syncOfflineChanges()

    /**
     * Has no backing field, so each call reads lazyRepository.value. The default lazy is
     * synchronized, and after the first read it returns the cached instance without checking the
     * flag again.
     */
    private val repository: CartRepository
        get() = lazyRepository.value
}
