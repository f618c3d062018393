/*
 * Keeps the cart in v4 mode by sending every item change to the server and mirroring the server's
 * answer locally. Each mutating method builds a list of UpdateCartItemRequest and passes it to
 * change. change posts the list and hands the returned items to save, which rewrites the cart
 * database to exactly that list and then publishes it on cartState. loadCart and the reload
 * methods read the server's cart and also go through save, so after each successful call the
 * database and cartState hold the last server answer. Network failures throw out of change, except
 * in postCartItems, which returns them as Failure.
 */
package cart

import analytics4.AnalyticsManager
import app.cart.CartRepository
import app.cart.db.CartDbClient
import app.cart.model.AnalogueAnalyticsModel
import app.cart.model.CartItem
import app.cart.model.CartState
import app.config.RemoteConfig
import app.coroutine.ApiClientImpl
import app.network.cart.CartNetworkApi
import app.offer2.OfferNetworkClient
import app.offers.OfferDbClient
import app.order.repo2.LocalPaymentSource
import app.pelsara.UserRepository
import app.pickuppoints.cache.FastDeliveryRepo
import app.prefs.PreferencesClient
import pillboxdomain.CartProductInfoLoader
import java.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import logging.Logger
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdateCartItemRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi

/**
 * The v4 cart: item changes go to the server's cart (cart/items, under user/ when signed in), whose
 * answer is stored in the cart database and published as [cartState].
 * featuresApiClient and cartProductInfoLoader are taken for the start-up module's wiring; no member of them is called.
 */
class CartRepositoryV4(
    val cartApi: CartNetworkApi,
    offersApi: OfferNetworkClient,
    featuresApiClient: Any,
    val cartDbClient: CartDbClient,
    offerDbClient: OfferDbClient,
    cartProductInfoLoader: CartProductInfoLoader,
    localPaymentSource: LocalPaymentSource,
    prefs: PreferencesClient,
    logger: Logger,
    analyticsManager: AnalyticsManager,
    fastDeliveryRepo: FastDeliveryRepo,
    apiClient: ApiClientImpl,
    private val coroutineContext: CoroutineDispatcher,
    pushSenderScope: CoroutineDispatcher,
    mapper: MapperStrategy,
    remoteConfig: RemoteConfig,
    private val userRepository: UserRepository,
) : CartRepository {

    /**
     * Starts as an empty cart and stays that way until loadCart or a change succeeds, so
     * getCartItems returns an empty list before then.
     */
    private val state = MutableStateFlow(CartState(emptyList()))
    private val loading = MutableStateFlow(false)

    /**
     * A read-only view of state; only save writes a new value.
     */
    override val cartState: StateFlow<CartState> = state.asStateFlow()

    override fun getCartItems(): List<CartItem> = state.value.cartItems

    override fun isV4Mode(): Boolean = true

    /** Sends the items' new quantities (0 removes one) and stores the cart the server answers. */
    override suspend fun syncItems(items: List<CartItem>, scope: EventSource, source: Source) {
        // Only each item's id, amount and delayed flag are sent; scope and source do not affect
        // the request.
        change(items.map { it.toRequest() })
    }

    /**
     * Places no order of its own: it sends the same absolute-quantity update as syncItems, with
     * paymentType passed where syncItems takes its source.
     */
    override suspend fun submitOrder(items: List<CartItem>, scope: EventSource, paymentType: Source) =
        syncItems(items, scope, paymentType)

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
    ) {
        // Sends one request for all changes: added and updated items keep their amounts, removed
        // ones go with quantity 0 and delay false. For example, added A×2 and removed B become A
        // qty 2 and B qty 0; the sort, scope and timestamp arguments are not used.
        change((added + updated).map { it.toRequest() } + removed.map { it.toRequest(quantity = 0, delay = false) })
    }

    override suspend fun removeItems(items: List<CartItem>) {
        // One request in which every item is sent with quantity 0.
        change(items.map { it.toRequest(quantity = 0, delay = false) })
    }

    /** Adds each item's amount to the one stored locally and sends the sums. */
    override suspend fun postCartItems(items: List<PostCartItemApi>): ResultData<List<CartItem>> = try {
        // The amounts are added to the local rows read on the injected dispatcher. If item 7 is
        // stored with amount 2 and posted with amount 1, the request sends 3; an item that is not
        // stored sends its own amount.
        val stored = withContext(coroutineContext) { cartDbClient.getAllItems() }
        change(items.map { item ->
            UpdateCartItemRequest(offerId = item.id.toString(), quantity = item.amount + (stored.find { it.id == item.id }?.amount ?: 0), delay = item.delayed)
        })
        // Returns the whole cart as the server now holds it, not just the posted items; any
        // exception from the read or from change becomes Failure.
        Success(state.value.cartItems)
    } catch (e: Exception) {
        Failure(e)
    }

    /** Reads the server's cart. */
    override suspend fun loadCart(): Result<Unit> = cartApi.fetchCart(CartInitialApi(), userRepository.isAuthorized()).map { cart ->
        save(cart.cartItems.map { UpdatedCartItemApi(it.id, it.offerId, it.name, it.sku, it.price, it.preorder, it.picture, it.availableCount, it.quantity, it.delay) })
    }

    /**
     * This method, like checkout, validateCart and updateCart, only reloads the server's cart. The
     * Result of loadCart is not checked, so a failed fetch leaves the database and state unchanged
     * and raises nothing.
     */
    override suspend fun refreshCart() {
        loadCart()
    }

    override suspend fun checkout() {
        loadCart()
    }

    override suspend fun validateCart() {
        loadCart()
    }

    override suspend fun updateCart(analogueAnalyticsModel: AnalogueAnalyticsModel) {
        loadCart()
    }

    /** Empties the server's cart and the local one. */
    override suspend fun resetCart() {
        // getOrThrow throws when clearing fails, so the local cart is emptied only after the
        // server's cart is.
        cartApi.clearCart(userRepository.isAuthorized()).getOrThrow()
        save(emptyList())
    }

    /** Sends the cart as stored locally (changes made offline), then marks it synchronized. */
    override suspend fun syncOfflineChanges() {
        val local = withContext(coroutineContext) { cartDbClient.getAllItems() }
        // Unlike postCartItems, this sends the stored amounts as absolute quantities; nothing is
        // added to them.
        change(local.map { UpdateCartItemRequest(offerId = it.id.toString(), quantity = it.amount, delay = it.delayed) })
        // This runs only if change returned, so a failed send leaves the rows unsynchronized. By
        // this point save has already replaced the rows with the server's answer.
        cartDbClient.markAllSynchronized(true)
    }

    override suspend fun setLoading(isActive: Boolean) {
        loading.value = isActive
    }

    // Promo codes, addresses and events of the v4 cart go through their own repositories.
    override suspend fun applyDiscount(discountId: Double) = Unit

    override suspend fun syncLocalAddresses() = Unit

    override suspend fun sendCartEvent(addr: EventSource, ts: Boolean, payload: List<CartItem>, rid: BranoNexApi) = Unit

    override suspend fun markViewed(items: List<CartItem>, eventSource: EventSource) = Unit

    override suspend fun trackButtonClick(
        exid: Int, widget: Double, pid: Int, press: ButtonType, attrs: EventSource, source: Source,
        platform: Boolean, query: Boolean, label: Boolean, subtype: Boolean
    ) = Unit

    /**
     * getOrThrow rethrows a failed update, so save runs only when the server has answered.
     */
    private suspend fun change(items: List<UpdateCartItemRequest>) {
        save(cartApi.updateCartItems(UpdatedCartItemsRequest(items), userRepository.isAuthorized()).getOrThrow().items)
    }

    private suspend fun save(items: List<UpdatedCartItemApi>) {
        // Collects the stored ids that the answer lacks, before anything is written. With stored
        // ids {1,2,3} and offerIds "1" and "3", gone is [2]. An offerId that is not numeric
        // matches no id here.
        val gone = cartDbClient.getItemIds().filter { id -> items.none { it.offerId.toIntOrNull() == id } }
        // The server's answer replaces what the database holds (replaceItems would keep old rows: it inserts with IGNORE).
        cartDbClient.insertItems(items.map { it.toDb() })
        // Deletion comes after the insert, so rows the answer still holds are never removed.
        cartDbClient.deleteByIds(gone.toTypedArray())
        // Published last, so observers see the new cart only after the database writes succeed; if
        // a write throws, state keeps the previous cart.
        state.value = CartState(cartItems = items.map { it.toItem() })
    }

    /** A quantity of 0 removes the item from the server's cart. */
    private fun CartItem.toRequest(quantity: Int = amount, delay: Boolean = delayed) =
        UpdateCartItemRequest(offerId = id.toString(), quantity = quantity, delay = delay)

    /**
     * offerId.toInt() throws on a non-numeric id, which aborts save before the database changes.
     * toItem maps the same fields, so the database and state carry the same values.
     */
    private fun UpdatedCartItemApi.toDb() = CartItemDbModel(
        id = offerId.toInt(), name = name, price = price, amount = quantity, picture = picture, delayed = delay, preorder = preorder,
    )

    private fun UpdatedCartItemApi.toItem() = CartItem(
        id = offerId.toInt(), name = name, price = price, amount = quantity, picture = picture, delayed = delay, preorder = preorder,
    )
}
