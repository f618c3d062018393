/*
 * Declares the cart server calls. Each is a suspend function whose outcome comes back as a kotlin
 * Result, so callers check success or failure rather than catch. Calls on the whole cart or its
 * promo code take an isUser flag. Address, bonus, interval and analog calls take a request body or
 * an id instead. Calls with nothing to return give Result<Unit>, where success carries no data.
 */
package app.network.cart

import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressListApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.bonus.BonusesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.bonus.BonusesRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart.CartApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval.DeliveryIntervalsRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeInfoApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.SubscriptionContentApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.SubscriptionEnabledApi

/** The cart API of the app's server (v4): checkout init, cart items, promo code, addresses, bonuses; CartNetworkService implements it. */
interface CartNetworkApi {
    /**
     * The CartInitialApi this returns is the same type fetchCart takes as its body.
     */
    suspend fun initCheckout(isUser: Boolean): Result<CartInitialApi>

    suspend fun useBonuses(body: BonusesRequestApi): Result<BonusesApi>

    suspend fun removePromocode(isUser: Boolean): Result<Unit>

    suspend fun fetchDeliveryIntervals(body: DeliveryIntervalsRequestApi): Result<DeliveryIntervalsApi>

    /**
     * Takes both the request body and the isUser flag, like fetchCart and applyPromocode.
     */
    suspend fun updateCartItems(body: UpdatedCartItemsRequest, isUser: Boolean): Result<UpdatedCartItemsApi>

    suspend fun fetchCart(body: CartInitialApi, isUser: Boolean): Result<CartApi>

    suspend fun fetchFastAnalogs(body: FastAnalogsRequestApi): Result<FastAnalogsResponseApi>

    suspend fun applyPromocode(body: PromocodeRequestApi, isUser: Boolean): Result<PromocodeInfoApi>

    suspend fun clearCart(isUser: Boolean): Result<Unit>

    /**
     * updateAddress and updateAddressDetails take the same request type and give the same response
     * type.
     */
    suspend fun updateAddress(body: AddressRequestApi): Result<AddressResponseApi>

    suspend fun updateAddressDetails(body: AddressRequestApi): Result<AddressResponseApi>

    /**
     * Addresses and subscriptions are identified by String ids here, unlike the Int ids of the
     * catalogue calls.
     */
    suspend fun fetchAddress(addressId: String): Result<AddressApi>

    suspend fun fetchSubscriptionEnabled(subscriptionId: String): Result<SubscriptionEnabledApi>

    suspend fun deleteAddress(addressId: String): Result<Unit>

    /**
     * Takes no arguments, so the address list it returns is not filtered by any id.
     */
    suspend fun fetchAddresses(): Result<AddressListApi>

    suspend fun fetchSubscriptionContent(): Result<SubscriptionContentApi>
}
