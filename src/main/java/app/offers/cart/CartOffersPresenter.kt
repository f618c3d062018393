/*
 * Turns a strategy's offers into list items that carry cart quantities and favourite flags, and
 * turns user actions on that list into cart, favourite and notification changes. Offer, cart and
 * favourite streams are combined into a mapped item list, and that list is combined with the
 * position and loading flag into the view state. showEvent routes each action payload to a
 * handler. Quantity handlers read a local cart snapshot, round the new amount to the offer's
 * minimum buy amount, and sync it through the cart repository in one job per offer. Results go
 * back to the screen as ProductListEventAction events.
 */
package app.offers.cart

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.cart.CartRepository
import app.cart.model.CartItem
import app.cart.model.CartUpdate
import kotlinx.coroutines.flow.map
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductListViewState
import app.catalogue2.NotifyWhenAvailableSubscriber
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import neon.EventDataHolder
import app.format.buttonTypeLabel
import ru.sylalio.lanmenix.utils.network.isNetworkAvailable
import kotlinx.coroutines.CancellationException
import app.offer.mapper.OfferItemMapper
import app.ui.getAppContext
import app.pelsara.UserRepository
import favourites.FavouritesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

/**
 * Receives a strategy that decides which offers are listed and how they page; EventDataHolder
 * members are forwarded to the injected eventDataHolder.
 */
class CartOffersPresenter(
    strategy: CartOffersStrategy,
    private val repoCatalogue: RepoCatalogue,
    private val repoCart: CartRepository,
    private val repoUser: UserRepository,
    private val remoteConfig: RemoteConfig,
    private val repoFavourites: FavouritesRepository,
    private val eventDataHolder: EventDataHolder,
    private val offerToProductMapper: OfferItemMapper,
    private val sendNotifyWhenAvailableUseCase: NotifyWhenAvailableSubscriber,
    private val analytics: AnalyticsManager
) : BaseStrategyPresenter(strategy), EventDataHolder by eventDataHolder {

    /**
     * Both fields hold the constructor's strategy; every handler below reads the private one.
     */
    override val currentStrategy: CartOffersStrategy = strategy
    private val strategy: CartOffersStrategy = strategy

    /**
     * Each repository cart state is wrapped as an Update tagged EventSource.Other; the flow is
     * cold, so the combine below and the init collector each subscribe separately.
     */
    val cartStateFlow = repoCart.cartState.map { CartUpdate.Update(EventSource.Other, it) }

    /**
     * Set while setLoading's page load runs and fed to the view state as its third value.
     */
    private val loadingState = MutableStateFlow(false)
    private val loadingStateFlowValue: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * Rebuilds the mapped items whenever offers, cart or favourite ids change; the cart and
     * favourite inputs start eagerly with null and empty defaults, so items can be built before
     * the first cart update arrives.
     */
    private val offersFlow = combine(
        strategy.offersFlow,
        cartStateFlow.stateIn(scope, SharingStarted.Eagerly, null),
        repoFavourites.observeFavourites().map { items -> items.map { it.id } }.stateIn(scope, SharingStarted.Eagerly, listOf())
    ) { offersList, cartUpdate, favouritesState ->
        val user = repoUser.getUser()

        // The authorization and adult flags are read once per emission and shared by every offer
        // in that list.
        val isAuthorized = repoUser.isAuthorized()

        val isAdult = repoUser.isAdult()

        offersList.map { offer ->

            val cartItems = cartUpdate?.info?.cartItems.orEmpty()

            // For example, an offer with id 5 and favourite ids [5, 9] gets isFavorite true.
            offerToProductMapper.toOfferItem(
                offer = offer,
                cart = cartItems,
                isFavorite = favouritesState.contains(offer.id),
                isBonusEnabledExt = isAuthorized,
                isAdultContentHidden = isAdult
            )
        }
    }.flowOn(Dispatchers.Default).stateIn(scope, SharingStarted.Eagerly, listOf())

    /**
     * Keyed by offer id, it holds the latest cart sync job per offer, so a newer quantity change
     * for that offer cancels a sync that is still running.
     */
    private var notifyJobs = hashMapOf<Int, Job?>()

    /**
     * Seeded once from the repository, then replaced wholesale by onCartUpdated; quantity lookups
     * read this snapshot instead of the flow.
     */
    private val cartOffers: MutableList<CartItem> = repoCart.getCartItems().toMutableList()

    /**
     * Keeps loadMore from starting another page load while one is running.
     */
    private val updatingFlag = AtomicBoolean(false)

    /**
     * Exposes the mapped item list; wrapIndex and showEvent read the size of its current value.
     */
    override val loadingFlow get() = offersFlow

    val loadingStateFlow: StateFlow<Boolean>
        get() = loadingStateFlowValue

    /**
     * Marks loading, asks the strategy for a page, emits the first pagination value as the list
     * position, then clears the flag.
     */
    override fun setLoading(loading: Boolean) {
        loadingState.value = true

        scope.launch {
            val data = this@CartOffersPresenter.strategy.loadPage(loading)
            this@CartOffersPresenter.emitPosition(data.paginationData.first)
            loadingState.value = false
        }
    }

    override val itemsFlow get() = strategy.data

    /**
     * Checked subscribes the offer to an availability notification; unchecked deletes its stored
     * EAN through the catalogue repository.
     */
    override fun setItemState(position: Int, newValueOfChecked: Boolean) {
        scope.launch {
            // Uses the raw position, without wrapIndex.
            this@CartOffersPresenter.strategy.offers[position].let { offer ->
                if (newValueOfChecked) {
                    // Only the unavailable-items strategy sends these two analytics events before
                    // the subscription.
                    if (this@CartOffersPresenter.strategy is CartOffersStrategy.UnavailableStrategy) {
                        analytics.trackCategoryEvent(
                            "unavailable_item",
                            arrayOf(
                                ParamPair("notify_tovar_dnya", offer.name)
                            )
                        )

                        analytics.trackCategoryEvent(
                            "unavailable_item_notify",
                            arrayOf(
                                ParamPair("tovar_dnya", offer.id)
                            )
                        )
                    }
                    val user = repoUser.getUser()
                    val isAuthorized = repoUser.isAuthorized()
                    // Unauthorized users get an authorization prompt; authorized users with a
                    // phone are subscribed; authorized users without a phone get a prompt to add
                    // one.
                    if (!isAuthorized) {
                        this@CartOffersPresenter.sendEvent(
                            ProductListEventAction.AuthorizationNeedEvent
                        )
                    } else if (isAuthorized && user.phone.length > 0) {
                        this@CartOffersPresenter.saveNotifyEan(offer.ean)
                    } else if (isAuthorized && user.phone.isEmpty()) {
                        scope.launch {
                            this@CartOffersPresenter.sendEvent(
                                ProductListEventAction.UserWithoutPhoneEvent
                            )
                        }
                    }
                } else {
                    this@CartOffersPresenter.repoCatalogue
                        .deleteEanNotifyOfferWillAvailable(offer.ean)
                }
            }
        }
    }

    /**
     * Only selection acts; the current cart quantity plus the minimum buy amount goes through
     * offer.increment, so quantity 2 with minimum 2 passes 4.
     */
    override fun setSelected(selected: Boolean, position: Int) {
        if (selected) {
            val offer = this.strategy.offers[position]
            val quantity = this.findCartItemQuantity(cartOffers, offer.id)
            scope.launch {
                changeOfferQuantity(
                    position = position,
                    newQuantity = offer.increment(quantity + offer.minBuyAmount),
                    oldQuantity = quantity,
                    buttonType = ButtonType.BUTTON
                )
            }
        }
    }

    /**
     * The offer is looked up by wrapped index, but the adult-check event carries the raw position.
     */
    fun onOfferButtonClick(position: Int, buttonType: ButtonType) {
        val index = this.wrapIndex(position)
        val offer = this.strategy.offers[index]
        if (offer.adultsOnly && !this.repoUser.isAdult()) {
            scope.launch {
                this@CartOffersPresenter.sendEvent(
                    ProductListEventAction.ProductPurchaseAdultCheckEvent(position)
                )
            }
        } else {
            scope.launch {
                val quantity = this@CartOffersPresenter.findCartItemQuantity(cartOffers, offer.id)

                // For example, 0 in the cart and a minimum buy amount of 3 gives 3.
                val newQuantity = quantity + offer.minBuyAmount

                changeOfferQuantity(position, newQuantity, quantity, buttonType)
            }
        }
    }

    /**
     * Replaces the snapshot with the update's items, so items removed from the cart drop out of
     * it.
     */
    fun onCartUpdated(cartState: CartUpdate.Update) {
        this.cartOffers.clear()
        this.cartOffers.addAll(cartState.info.cartItems)
    }

    /**
     * A getter, so paginationFlow is read only after construction has finished.
     */
    override val errorFlow get() = paginationFlow

    /**
     * Combines the mapped items, the base state and the loading flag into one view state, starting
     * from a default HorizontalProductListViewState.
     */
    private val paginationFlow = combine(
        loadingFlow,
        this.state,
        loadingStateFlow
    ) { items, position, isLoadMore ->
        HorizontalProductListViewState(items, position, isLoadMore)
    }.stateIn(this.scope, SharingStarted.Eagerly, HorizontalProductListViewState())

    init {
        // Keeps the cached cart items in sync with cart updates.
        scope.launch {
            // Collects for the lifetime of scope.
            cartStateFlow.collect { cartUpdate -> onCartUpdated(cartUpdate) }
        }
    }

    /**
     * Reads the remote flag on every call, so wrapIndex and loadMore follow config changes.
     */
    fun isCarouselEnabled(): Boolean {
        return this.remoteConfig.isEnabled(RemoteConfigKey.RC_IS_HORIZONTAL_LIST_CAROUSEL_ENABLED)
    }

    /**
     * Payload types that are not listed are ignored.
     */
    override fun showEvent(action: CartActionPayload) {
        when (action) {
            is CartActionPayload.OfferButtonClick -> {
                onOfferButtonClick(action.position, ButtonType.BUTTON)
            }
            CartActionPayload.LoadMore -> {
                loadMore()
            }
            is CartActionPayload.SetItemState -> {
                setItemState(action.position, action.checked)
            }
            is CartActionPayload.QuantityChanged -> {
                onQuantityChanged(action.position, action.quantity, action.buttonType)
            }
            is CartActionPayload.ProductSelected -> {
                this.strategy.reportProductClick(
                    action.ean,
                    this.strategy.screenName,
                    action.productId,
                    action.position
                )
            }
            is CartActionPayload.FavouriteClicked -> {
                onFavouriteClicked(action.position)
            }
            is CartActionPayload.RemoveClicked -> {
                onRemoveClicked(action.position)
            }
            is CartActionPayload.NotifyClicked -> {
                onNotifyClicked(action.position)
            }
            CartActionPayload.PushSelection, CartActionPayload.HeaderClick -> {
                // Section navigation is sent only when the mapped list has items.
                if (loadingFlow.value.isNotEmpty()) {
                    pushOffersSelection()
                }
            }
            is CartActionPayload.ProductsShown -> {
                this.strategy.reportImpressions(
                    action.products,
                    this.strategy.screenName,
                    action.analogs
                )
            }
            else -> Unit
        }
    }

    /**
     * A paginated strategy stops once a known total equals the loaded count: a count of 40 with 40
     * offers loads nothing, while a count of 0 always loads. An expiring-goods strategy loads only
     * with the carousel enabled and more items left. Any other strategy loads nothing.
     */
    fun loadMore() {
        scope.launch {
            if (updatingFlag.get()) return@launch

            updatingFlag.set(true)

            val result = when (val strategy = strategy) {
                is CartOffersStrategy.PaginatedStrategy -> {
                    val count = strategy.pageInfo?.count ?: 0
                    if (count > 0 && count == strategy.offers.size) return@launch
                    strategy.loadNextPage()
                }
                is CartOffersStrategy.ExpiringGoodsStrategyContract -> {
                    if (isCarouselEnabled() && strategy.totalCount > strategy.offers.size) {
                        strategy.loadNextPage()
                    } else {
                        return@launch
                    }
                }
                else -> return@launch
            }

            // The flag is reset only after a page has loaded, before the new position is emitted.
            updatingFlag.set(false)
            emitPosition(result.paginationData.first)
        }
    }


    /**
     * The adult check applies only to increases: going from 2 to 1 skips it even for adult-only
     * offers.
     */
    fun onQuantityChanged(position: Int, quantity: Int, buttonType: ButtonType) {
        scope.launch {
            val offer = this@CartOffersPresenter.strategy.offers[this@CartOffersPresenter.wrapIndex(position)]
            val oldAmount = this@CartOffersPresenter.findCartItemQuantity(this@CartOffersPresenter.cartOffers, offer.id)

            if (quantity > oldAmount && offer.adultsOnly && !this@CartOffersPresenter.repoUser.isAdult()) {
                this@CartOffersPresenter.sendEvent(
                    ProductListEventAction.ProductPurchaseAdultCheckEvent(position)
                )
            } else {
                this@CartOffersPresenter.changeOfferQuantity(position, quantity, oldAmount, buttonType)
            }
        }
    }

    /**
     * Reads the current favourite state from the repository and writes its inverse, so the toggle
     * follows the stored value rather than the list item.
     */
    fun onFavouriteClicked(position: Int) {
        scope.launch {
            val index = this@CartOffersPresenter.wrapIndex(position)
            this@CartOffersPresenter.strategy.offers[index].let { offer ->
                val isFavorite = this@CartOffersPresenter.repoFavourites.isFavourite(offer.id)
                val isFavoriteAfterToggle = !isFavorite

                this@CartOffersPresenter.repoFavourites.setFavourite(
                    EventSource.Other,
                    offer.id,
                    offer.name,
                    isFavoriteAfterToggle
                )

                // The strategy's add-to-favourites hook runs only when the offer becomes a
                // favourite.
                if (isFavoriteAfterToggle) {
                    this@CartOffersPresenter.strategy.onAddToFavorites()
                }

                this@CartOffersPresenter.strategy.setFlag(offer.ean, isFavoriteAfterToggle)

                this@CartOffersPresenter.strategy.reportAddToCart(
                    offer.ean,
                    this@CartOffersPresenter.strategy.screenName,
                    offer.strategy,
                    index
                )
            }
        }
    }

    /**
     * Only forwards the position in a ProductPurchaseAdultCheckEvent; this handler changes nothing
     * in the cart.
     */
    fun onRemoveClicked(position: Int) {
        scope.launch {
            this@CartOffersPresenter.sendEvent(
                ProductListEventAction.ProductPurchaseAdultCheckEvent(position)
            )
        }
    }

    /**
     * Sends the product-open event, reports to the strategy, then marks the strategy opened, in
     * that order, all with the raw position.
     */
    fun onNotifyClicked(position: Int) {
        val product = this.strategy.offers[position]
        scope.launch {
            this@CartOffersPresenter.sendEvent(
                ProductListEventAction.ShowProductEvent(
                    product.id,
                    product.ean,
                    product.name,
                    position,
                    this@CartOffersPresenter.strategy.source
                )
            )
            this@CartOffersPresenter.strategy.reportAddToCart(
                product.ean,
                this@CartOffersPresenter.strategy.screenName,
                product.strategy,
                position
            )
            this@CartOffersPresenter.strategy.markOpened()
        }
    }

    /**
     * Picks the navigation event from the strategy type: paginated passes its page info, expiring
     * goods has no payload, and discounts pass offer ids and the special-offers title or an empty
     * string.
     */
    fun pushOffersSelection() {
        scope.launch {
            val event = when (val strategy = this@CartOffersPresenter.strategy) {
                is CartOffersStrategy.PaginatedStrategy -> ProductListEventAction.ShowMoreCategoryEvent.OpenWowSales(
                    strategy.pageInfo
                )
                is CartOffersStrategy.ExpiringGoodsStrategyContract -> ProductListEventAction.ShowMoreCategoryEvent.OpenExpiringGoods
                is CartOffersStrategy.DiscountsStrategy -> {
                    ProductListEventAction.ShowMoreCategoryEvent.OpenDiscAndPromosSpecials(
                        (this@CartOffersPresenter.strategy as CartOffersStrategy.SpecialRecommendationView).offers.map { it.id }.toMutableList(),
                        strategy.specialOffers?.title ?: ""
                    )
                }
                else -> {
                    // This branch needs at least one offer, since it reads the first offer's
                    // strategy; similar-offer ids are sent only for a special recommendation view
                    // and are null otherwise.
                    ProductListEventAction.ShowMoreCategoryEvent.CategoryEvent(
                        this@CartOffersPresenter.strategy.offers.map { it.id }.toIntArray(),
                        this@CartOffersPresenter.strategy.offers.first().strategy,
                        this@CartOffersPresenter.strategy.offers.filter { it.isSimilar }.map { it.id }.toIntArray()
                            .takeIf { this@CartOffersPresenter.strategy is CartOffersStrategy.SpecialRecommendationView }
                    )
                }
            }

            this@CartOffersPresenter.sendEvent(event)
        }
    }

    /**
     * Returns the amount of the first cart item with this id, or 0 when the product is not in the
     * cart.
     */
    private fun findCartItemQuantity(offers: List<CartItem>, productId: Int): Int {
        return offers.firstOrNull { it.id == productId }?.amount ?: 0
    }

    /**
     * Returns early when the quantity is unchanged; otherwise it cancels this offer's pending
     * sync, reports analytics, rounds and limits the target, and launches a new sync without
     * waiting for it.
     */
    private suspend fun changeOfferQuantity(
        position: Int,
        newQuantity: Int,
        oldQuantity: Int,
        buttonType: ButtonType,
    ) {
        val index = this.wrapIndex(position)
        val oldOffer = this.strategy.offers[index]
        // Decides the direct-cart flag passed to onBuyClick, which only increases use.
        val useDirectCartApi = buttonType === ButtonType.BUTTON || buttonType === ButtonType.PLUS

        if (oldQuantity == newQuantity) {
            return
        }
        notifyJobs[oldOffer.id]?.apply { if (isActive) cancel() }

        // A non-positive or out-of-range store count means no upper limit.
        val maxStoreCount = if (oldOffer.storeCount > 0L && oldOffer.storeCount <= Int.MAX_VALUE) {
            // For example, a store count of 7 gives a limit of 7, while 0 or a value above
            // Int.MAX_VALUE gives Int.MAX_VALUE.
            oldOffer.storeCount.toInt()
        } else {
            Int.MAX_VALUE
        }

        // Whether this is an increase picks the rounding direction and whether the store limit can
        // reject the change.
        val isItemAddIntoCart = newQuantity > oldQuantity
        val eventSource: EventSource
        var targetQuantity: Int

        this.strategy.trackButtonClick(
            oldOffer.ean,
            buttonType.buttonTypeLabel()
        )

        this.strategy.reportAddToCart(
            oldOffer.ean,
            this.strategy.screenName,
            oldOffer.strategy,
            index
        )

        if (isItemAddIntoCart) {
            eventSource = EventSource.Other

            this.strategy.onBuyClick(index, useDirectCartApi)

            // Round up to a multiple of the minimum buy amount.
            targetQuantity = newQuantity.coerceAtLeast(0)
            // For example, 5 with a minimum buy amount of 3 leaves remainder 2, so the target
            // becomes 5 - 2 + 3 = 6.
            if (targetQuantity % oldOffer.minBuyAmount != 0) {
                targetQuantity = targetQuantity - targetQuantity % oldOffer.minBuyAmount + oldOffer.minBuyAmount
            }

            // Over the limit, the user is told and no sync is started.
            if (targetQuantity > maxStoreCount) {
                this.sendEvent(ProductListEventAction.MaxProductAmountReachedEvent)
                return
            }
        } else {
            eventSource = EventSource.Other
            // A decrease is clamped to the range 0 to the store limit, then rounded down: 5 with a
            // minimum of 3 becomes 3.
            targetQuantity = newQuantity.coerceIn(0, maxStoreCount)
            if (targetQuantity % oldOffer.minBuyAmount != 0) {
                targetQuantity = newQuantity - newQuantity % oldOffer.minBuyAmount
            }
        }

        // Stored under the offer id so the next change for the same offer can cancel this sync.
        this.notifyJobs[oldOffer.id] = scope.launch {
            val result = try {
                this@CartOffersPresenter.repoCart.syncItems(
                    listOf(CartItem(oldOffer.id, oldOffer.ean, oldOffer.name, oldOffer.price, oldOffer.oldPrice, amount = targetQuantity, preorder = oldOffer.preorder)),
                    eventSource,
                    this@CartOffersPresenter.strategy.source
                )
                Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Failure(e)
            }

            when (result) {
                is Failure -> {
                    // On failure the item is reported back with its old quantity so the list can
                    // show it again.
                    this@CartOffersPresenter.sendEvent(
                        ProductListEventAction.ItemChangedEvent(
                            position,
                            oldQuantity
                        )
                    )
                }
                Loading -> Unit
                is Success<*> -> {
                    // After a successful sync, a suspendable strategy may run a deferred action
                    // that shows the added-analog popup.
                    if (this@CartOffersPresenter.strategy is CartOffersStrategy.SuspendableStrategy) {
                        (this@CartOffersPresenter.strategy as CartOffersStrategy.SuspendableStrategy).runSuspended {
                            this@CartOffersPresenter.sendEvent(
                                ProductListEventAction.ShowPopUpAddedAnalogInCart(it)
                            )
                        }
                    }
                }
            }
            // Makes the launched block end with Unit.
            Unit
        }

        // The pre-order dialog is shown right after the sync is launched, not after it finishes,
        // when an increase targets an offer with no available stock.
        if (isItemAddIntoCart && oldOffer.availableCount <= 0) {
            this.sendEvent(ProductListEventAction.ShowPreOrderDialogEvent(oldQuantity, targetQuantity, oldOffer))
        }
    }

    /**
     * The EAN is saved locally first; when offline, only a product event is sent and the server
     * subscription is skipped.
     */
    private suspend fun saveNotifyEan(ean: String) {
        this.repoCatalogue.saveEanNotifyWhenOfferWillAvailable(ean)

        if (!getAppContext().isNetworkAvailable) {
            this.sendEvent(ProductListEventAction.ProductSelectedEvent(ean))
            return
        }

        this.sendNotifyWhenAvailableUseCase.subscribeNotifyWhenAvailable(ean)

        this.sendEvent(ProductListEventAction.NotifyAvailabilityStatusEvent)
    }

    /**
     * Position 0, negative positions, or a disabled carousel return the index unchanged; with 5
     * items, position 7 maps to 2, and an empty list uses divisor 1, giving 0.
     */
    private fun wrapIndex(index: Int): Int {
        // With the carousel enabled, positions repeat over the offer list.
        var targetIndex = index
        if (index > 0 && isCarouselEnabled()) {
            val size = loadingFlow.value.size
            targetIndex = index % (if (size <= 0) 1 else size)
        }
        return targetIndex
    }
}
