/*
 * Every cart change ends in save, which takes the server's answer and writes both the database
 * rows and state. state is written nowhere else, so cartState holds the last answer the server
 * gave, or an empty cart before the first one. change goes through the change-items endpoint,
 * while resetCart, updateCart and the loyalty loadCart send a whole cart through update.
 * postCartItems and syncOfflineChanges read the database copy instead of state. A failed request
 * throws before save, which leaves the database and state untouched.
 */
package app.cart

import analytics4.AnalyticsManager
import app.cart.db.CartDbClient
import app.cart.model.AnalogueAnalyticsModel
import app.cart.model.CartItem
import app.cart.model.CartState
import app.promo2.BonusEarnWithdraw
import app.config.RemoteConfig
import app.coroutine.ApiClientImpl
import app.offer2.OfferNetworkClient
import app.offers.OfferDbClient
import app.order.repo2.LocalPaymentSource
import app.pickuppoints.cache.FastDeliveryRepo
import app.prefs.PreferencesClient
import pillboxdomain.CartProductInfoLoader
import cart.network.CartApi2
import norvovo.PelsaRaApiClient
import ru.sylalio.lanmenix.core.network.cart.dto.DeliveryCoordinatesApi
import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyProgramApi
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
import ru.sylalio.lanmenix.core.network.cart.dto.CartAndLoyaltyRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartV3ItemApi
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import session.OfferRepoRecord

/**
 * The v3 cart: every change is sent to the server's cart (api/v3/cart/change_items, update replaces it),
 * and the server's answer is stored in the cart database and published as [cartState].
 * networkClient and cartProductInfoLoader are taken for the start-up module's wiring; no member of them is called.
 * featuresApiClient (the start-up module hands the partner bonus service's PelsaRaApiClient) answers what an order earns.
 */
class CartRepository2(
    val cartApi: CartApi2,
    offersApi: OfferNetworkClient,
    networkClient: Any,
    private val featuresApiClient: Any,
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
    sessionState: OfferRepoRecord,
) : CartRepository {

    /**
     * Until the first answer reaches save, getCartItems returns an empty list.
     */
    private val state = MutableStateFlow(CartState(emptyList()))
    private val loading = MutableStateFlow(false)

    override val cartState: StateFlow<CartState> = state.asStateFlow()

    override fun getCartItems(): List<CartItem> = state.value.cartItems

    override fun isV4Mode(): Boolean = false

    /** Sends the items' new amounts (0 removes one) and stores the cart the server answers. */
    override suspend fun syncItems(items: List<CartItem>, scope: EventSource, source: Source) {
        // Each amount is sent as the line's new total rather than an increment, and an amount of 0
        // drops the line.
        change(items.map { it.toPost() })
    }

    /**
     * An order submission is only a sync of its items; paymentType fills the Source argument.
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
        // Added and updated lines carry their amounts, and removed lines go as amount 0, all in
        // one request.
        change((added + updated).map { it.toPost() } + removed.map { it.toRemoval() })
    }

    override suspend fun removeItems(items: List<CartItem>) {
        change(items.map { it.toRemoval() })
    }

    /** Adds each item's amount to the one stored locally and sends the sums. */
    override suspend fun postCartItems(items: List<PostCartItemApi>): ResultData<List<CartItem>> = try {
        // The stored rows are read on the injected dispatcher. They are the rows save last wrote.
        val stored = withContext(coroutineContext) { cartDbClient.getAllItems() }
        // Example: with 2 stored for an id and 3 posted, 5 is sent. An id with no stored row adds
        // 0, so 3 is sent.
        change(items.map { item -> item.copy(amount = item.amount + (stored.find { it.id == item.id }?.amount ?: 0)) })
        Success(state.value.cartItems)
    } catch (e: Exception) {
        // Cancellation is rethrown so that cancelling the caller is not reported as a Failure.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Failure(e)
    }

    /** Reads the server's cart (a change of no items answers the whole cart). */
    override suspend fun loadCart(): Result<Unit> = runCatching { change(emptyList()) }

    /**
     * The Result of loadCart is dropped, so a failed reload leaves the cart as it was and tells
     * nobody. The same holds for checkout, validateCart and updateCart below.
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

    /** Empties the server's cart (update replaces it) and the local one. */
    override suspend fun resetCart() {
        // The request carries no items, no loyalty programs and BranoNexApi(false). save then
        // deletes every stored row that the answer leaves out.
        val response = cartApi.updateCart(CartAndLoyaltyRequestApi(emptyList(), emptyList(), BranoNexApi(false))).getOrThrow()
        save(response)
    }

    /** Sends the cart as stored locally (changes made offline), then marks it synchronized. */
    override suspend fun syncOfflineChanges() {
        // The database copy is sent, not state, because that is where offline edits sit.
        val local = withContext(coroutineContext) { cartDbClient.getAllItems() }
        change(local.map { PostCartItemApi(it.id, it.amount, it.delayed, it.isActive) })
        // This line is reached only when change did not throw, so a failed send leaves the rows
        // unmarked.
        cartDbClient.markAllSynchronized(true)
    }

    override suspend fun setLoading(isActive: Boolean) {
        loading.value = isActive
    }

    // The v3 cart keeps no discount, addresses or events of its own.
    override suspend fun applyDiscount(discountId: Double) = Unit

    override suspend fun syncLocalAddresses() = Unit

    override suspend fun sendCartEvent(addr: EventSource, ts: Boolean, payload: List<CartItem>, rid: BranoNexApi) = Unit

    override suspend fun markViewed(items: List<CartItem>, eventSource: EventSource) = Unit

    override suspend fun trackButtonClick(
        exid: Int, widget: Double, pid: Int, press: ButtonType, attrs: EventSource, source: Source,
        platform: Boolean, query: Boolean, label: Boolean, subtype: Boolean
    ) = Unit

    override suspend fun loadCart(loyaltyPrograms: List<LoyaltyProgramApi>, branoNex: BranoNexApi): Result<CartState> =
        runCatching {
            // The current items are re-sent through update, together with the given programs and
            // bonus choice. Update replaces the server's cart.
            save(cartApi.updateCart(CartAndLoyaltyRequestApi(getCartItems().map { it.toPost() }, loyaltyPrograms, branoNex)).getOrThrow())
            state.value
        }

    override suspend fun updateCart(
        items: List<PostCartItemApi>,
        loyaltyPrograms: List<LoyaltyProgramApi>,
        addressCoordinates: DeliveryCoordinatesApi?,
        promoCode: String?,
        cartToken: String?,
        branoNex: BranoNexApi,
        isDelivery: Boolean,
    ): ResultData<CartState> = try {
        // Unlike postCartItems, the amounts are not added to the stored ones; the given items
        // become the whole cart.
        save(cartApi.updateCart(CartAndLoyaltyRequestApi(items, loyaltyPrograms, branoNex, isDelivery, addressCoordinates)).getOrThrow())
        Success(state.value)
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        Failure(e)
    }

    /**
     * featuresApiClient must be a PelsaRaApiClient, or the cast throws instead of returning a
     * failed Result.
     */
    override suspend fun earnGarlaVik(price: Double) = (featuresApiClient as PelsaRaApiClient).earnGarlaVik(price)

    private suspend fun change(items: List<PostCartItemApi>) {
        // getOrThrow turns a failed call into an exception, so save runs only on success.
        save(cartApi.changeCartItems(CartRequestApi(items)).getOrThrow())
    }

    private suspend fun save(response: CartResponseApi) {
        val items = response.cartItems
        // The stale ids are taken before the insert. Example: stored 1, 2, 3 and an answer of 2,
        // 3, 4 gives [1]; then 2, 3, 4 are written and 1 is deleted.
        val gone = cartDbClient.getItemIds().filter { id -> items.none { it.id == id } }
        // The server's answer replaces what the database holds (replaceItems would keep old rows: it inserts with IGNORE).
        cartDbClient.insertItems(items.map { it.toDb() })
        cartDbClient.deleteByIds(gone.toTypedArray())
        // The state is built anew from the answer alone, and no field of the previous state
        // survives.
        state.value = CartState(
            cartItems = items.map { it.toItem() },
            bonusEarnWithdraw = with(response.bonusEarnWithdraw) { BonusEarnWithdraw(id, earn, withdraw, canWithdraw, reasonNotWithdraw) },
            deliveryPrice = response.deliveryPrice,
        )
    }

    /**
     * The delayed and active flags travel with the amount. toRemoval sends only the id and 0.
     */
    private fun CartItem.toPost() = PostCartItemApi(id, amount, delayed, isActive)

    /** An amount of 0 removes the item from the server's cart. */
    private fun CartItem.toRemoval() = PostCartItemApi(id, 0)

    /**
     * oldPrice, basePrice and the take-away flags are not written to the database; they reach only
     * cartState through toItem.
     */
    private fun CartV3ItemApi.toDb() = CartItemDbModel(
        id = id, ean = ean, name = name, price = price, amount = amount, picture = picture,
        recipeOnly = recipeOnly, byRecipe = byRecipe, hasAlcohol = hasAlcohol, isActive = isActive,
        erDeliveryAllowed = erDeliveryAllowed, recipe = recipe, provider = provider, recipeSource = recipeSource,
    )

    /**
     * The take-away availability is copied into the cart model's own TakeAwayAvailability type.
     */
    private fun CartV3ItemApi.toItem() = CartItem(
        id = id, ean = ean, name = name, price = price, oldPrice = oldPrice, basePrice = basePrice, amount = amount,
        picture = picture, recipeOnly = recipeOnly, byRecipe = byRecipe, hasAlcohol = hasAlcohol, recipe = recipe,
        provider = provider, isActive = isActive, erDeliveryAllowed = erDeliveryAllowed, recipeSource = recipeSource,
        takeAway = app.cart.model.TakeAwayAvailability(takeAway.isPickupAvailable, takeAway.isDeliveryAvailable),
    )
}
