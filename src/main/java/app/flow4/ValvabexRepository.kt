/*
 * Declares the suspend calls behind the new cart: syncing and reading the cart and its summary,
 * addresses, delivery intervals for a store, bonuses, analogues, recommendations, subscriptions
 * and the promo code. Nearly all of them return a Result, so callers branch on success or failure
 * instead of catching.
 */
package app.flow4

import address2.AddressRepo
import address2.AddressRequestRepo
import address2.AddressResponseRepo
import address2.AddressList
import app.bonus.model.Bonuses
import app.cart.api.FastAnalogs
import app.cart2.CartCoordinatesRepo
import app.cart2.CartDeliveryRepo
import app.cart2.CartInitialRepo
import app.cart.api.SyncRequest
import app.delivery.model.DeliveryIntervalsModel
import cart.model.CartSummaryRepo
import app.promocode.model.PromocodeInfo
import app.recommendation.model.ItemSelectionEvent
import app.subscription.model.SubscriptionContent
import cart.model.CartRepo
import cart.repo.UpdatedCartItems

/**
 * The new (multi-)cart's server side: cart, order draft, addresses, intervals, bonuses, promo code.
 */
interface ValvabexRepository {

    suspend fun syncCartChanges(): Result<Unit>

    /**
     * The map's values are nullable, so a key that is present can still carry no value.
     */
    suspend fun getRawByKey(key: String): Result<Map<String, String?>>

    suspend fun getCartInitial(): Result<CartInitialRepo>

    /**
     * This is the only call here without a Result; it returns Unit, so it can report a failure to
     * its caller only by throwing.
     */
    suspend fun syncOfflineCart()

    suspend fun saveAddress(address: AddressRequestRepo): Result<AddressResponseRepo>

    /** Deletes the user's address [addressId] (the new cart's address map deletes through it). */
    suspend fun deleteAddress(addressId: String): Result<Unit>

    suspend fun getDeliveryIntervals(storeId: String, delivery: CartDeliveryRepo): Result<DeliveryIntervalsModel>

    suspend fun getCart(cartRequestNew: CartInitialRepo, updateCartItems: Boolean): Result<CartRepo>

    suspend fun getBonuses(cart: CartInitialRepo): Result<Bonuses>

    /**
     * The store ids arrive as a single string, cachedStoreIds, not as a list, alongside the cart's
     * coordinates.
     */
    suspend fun getFastAnalogs(ids: List<String>, cachedStoreIds: String, cartCoordinatesRepo: CartCoordinatesRepo): Result<FastAnalogs>

    suspend fun applyPromocode(code: String): Result<PromocodeInfo>

    suspend fun removePromocode(): Result<Unit>

    suspend fun getAddress(id: String): Result<AddressRepo>

    suspend fun getCartSummary(): Result<CartSummaryRepo>

    suspend fun isSubscriptionAvailable(subscriptionId: String): Result<Boolean>

    suspend fun getAddresses(): Result<AddressList>

    suspend fun getRecommendations(list: List<String>): Result<ItemSelectionEvent>

    suspend fun getSubscriptionContent(): Result<SubscriptionContent>

    suspend fun updateCartItem(request: SyncRequest): Result<UpdatedCartItems>
}
