/*
 * Drives the post-checkout thanks screen by loading one order by id into ThanksUiState and turning
 * user actions into one-shot ThanksEffect values and analytics calls. At construction a single
 * coroutine marks the offers presenter as loading, syncs order limits and the sync date, and then
 * loads the order, so the order request runs after the sync has finished. Order loading runs
 * through pollOrder and updateOrder, which rebuild errorState and cartItems. After that the bottom
 * banner is fetched and isLoading is cleared. Repay deep links either poll the order again or emit
 * a payment effect. evaluationRequested is the only mutable field and limits the evaluation prompt
 * to one per instance.
 */
package app.checkout.thanks2

import app.analytics.thanks.ThankYouPageTracker
import app.checkout.thanks2.model.ErrorState
import app.checkout.thanks2.model.ErrorType
import app.checkout.thanks2.model.EvaluationEffect
import app.checkout.thanks2.model.FeedbackEffect
import app.checkout.thanks2.model.HelpPaymentEffect
import app.checkout.thanks2.model.NavigateBackEffect
import app.checkout.thanks2.model.OpenUriEffect
import app.checkout.thanks2.model.PaymentResultEffect
import app.checkout.thanks2.model.ReturnItemsEffect
import app.checkout.thanks2.model.OpenProductEffect
import app.checkout.thanks2.model.SupportEffect
import app.checkout.thanks2.model.ThanksAction
import app.checkout.thanks2.model.ThanksCartItem
import app.checkout.thanks2.model.ThanksEffect
import app.checkout.thanks2.model.ThanksUiState
import app.cart.CartRepository
import app.cart.model.CartItem
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.config.isFeatureEnabled
import app.mvi.StateViewModel
import app.neon.NeonReporter
import app.neon.thanks.DeepLinkHandler
import app.neon.thanks.ThanksOfferLoader
import app.offers.cart.BaseStrategyPresenter
import app.offers.cart.ProductListEventAction as ProductListEvent
import app.checkout2.OrderRepository
import app.order.postcheckout.PostCheckoutSource
import app.recommendation2.AdvBanner
import app.resources2.StringRes
import app.pelsara.UserRepository
import app.ui.DeliveryCapability as ConnectivityCheck
import app.ui.onEachNonNull
import order.OrderItem

import favourites.FavouritesRepository
import java.net.URI
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * orderId identifies the single order this screen shows and is reused by the order-related effects
 * and analytics calls.
 */
class ThanksViewModel(
    private val orderId: Int,
    private val repoOrder: OrderRepository,
    private val repoCart: CartRepository,
    private val repoUser: UserRepository,
    private val repoFavourites: FavouritesRepository,
    private val frc: RemoteConfig,
    private val getThanksBottomBannerUseCase: ThanksOfferLoader,
    private val onBannerClickDeeplinkUseCase: DeepLinkHandler,
    private val thankEventLogger: ThankYouPageTracker,
    private val neonReporter: NeonReporter,
    private val watchedOffersScreenModel: BaseStrategyPresenter
) : StateViewModel<ThanksUiState, ThanksAction, ThanksEffect>(ThanksUiState()) {

    /**
     * Set before the EvaluationEffect is emitted and never cleared, so later feedback orders in
     * the same instance emit nothing.
     */
    private var evaluationRequested: Boolean = false

    init {
        scope.launch {
            watchedOffersScreenModel.setLoading(true)
            syncServerTime()
            loadOrderState()
        }
        // Each list state from the presenter is copied into listState, and the order fields are
        // left untouched.
        watchedOffersScreenModel.errorFlow
            .onEach { state -> updateState { copy(listState = state) } }
            .launchIn(scope)
        // Only ShowProductEvent becomes an effect, carrying the event id; every other event is
        // dropped.
        watchedOffersScreenModel.events
            .onEachNonNull { (event, _) ->
                when (event) {
                    is ProductListEvent.ShowProductEvent -> emitValue(
                        OpenProductEffect(event.id)
                    )
                    else -> Unit
                }
            }
            .launchIn(scope)
    }

    private suspend fun loadOrderState() {
        // Id 0 never reaches the repository: the user gets an error effect and the screen gets an
        // error state. A negative id passes this check, but pollOrder returns at once and leaves
        // the initial state.
        if (orderId == 0) {
            emitValue(ThanksEffect.ErrorEffect(StringRes.errorTitle, StringRes.orderLoadError))
            updateState { setErrorState() }
            return
        }
        // evaluateRepay is true only on this path, so payment analytics are sent for the first
        // load and not for later polls.
        pollOrder(orderId, evaluateRepay = true)
    }

    private fun ThanksUiState.setErrorState(): ThanksUiState =
        copy(errorState = ErrorState(type = ErrorType.ERROR), isLoading = false)

    /**
     * Shows loading, fetches the order, then fetches the banner. It serves both the first load and
     * the re-poll after a cash repay.
     */
    private suspend fun pollOrder(orderId: Int, evaluateRepay: Boolean = false) {
        if (orderId <= 0) return
        updateState { setLoadingState() }
        // The order is requested by id converted to Long. On failure the error effect is always
        // emitted, but the error state is set only on the first load, so a re-poll keeps the order
        // already shown.
        repoOrder.getOrderByTimestamp(orderId.toLong())
            .onSuccess { order ->
                updateOrder(order, evaluateRepay)
            }
            .onFailure {
                emitValue(ThanksEffect.ErrorEffect(StringRes.errorTitle, StringRes.orderLoadError))
                if (evaluateRepay) {
                    updateState { setPollErrorState() }
                }
            }
        // Runs whether the order call succeeded or failed, and clears isLoading in both cases.
        val banner = getThanksBottomBannerUseCase.fetchThanksOffer()
        updateState { setLoadedOrder(banner) }
    }

    private fun ThanksUiState.setLoadingState(): ThanksUiState =
        copy(isLoading = true)

    private fun ThanksUiState.setPollErrorState(): ThanksUiState =
        copy(errorState = ErrorState(type = ErrorType.ERROR), isLoading = false)

    private fun ThanksUiState.setLoadedOrder(banner: AdvBanner?) =
        copy(screenState = screenState.copy(advBanner = banner), isLoading = false)

    private suspend fun updateOrder(order: PostCheckoutSource, evaluateRepay: Boolean) {
        // Each flag needs both the order's field and its remote config key. Cashback is shown only
        // for a tallavo order without a subscription, and a subscription hides the organization.
        val tallavo =
            order.probablyFromTallavo && isFeatureEnabled(RemoteConfigKey.RC_IS_TALLAVO_ENABLED, frc)
        val subscription =
            order.subscription && isFeatureEnabled(RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_ENABLED, frc)
        // Built from a snapshot of the current state and then written whole through selectState,
        // so errorState and cartItems are replaced rather than merged field by field.
        val newState = currentState().copy(
            errorState = ErrorState(
                type = ErrorType.from(order.status),
                paymentStatus = order.orderItems,
                orderStatus = order.main,
                text = order.sections,
                cashback = order.orderDeliveryOptions,
                showCashback = !subscription && tallavo,
                hideOrganization = subscription
            ),
            cartItems = repoCart.getCartItems()
                .map { it.toCartItem() }
        )
        // Read from newState before it is published, so the analytics below use the value the
        // screen is about to show.
        val paymentStatus = newState.isPaymentSuccessful
        updateState { selectState(newState) }
        // Feedback orders request the evaluation on every poll, but sendCheckoutEvaluation lets it
        // through only once.
        if (order.feedback) sendCheckoutEvaluation()
        if (evaluateRepay) {
            // Quantities are sent as strings; each item keeps its id, price and sku.
            thankEventLogger.submitOrderItems(orderId, order.orderItems.map { OrderItem(it.id, it.quantity.toString(), it.price, it.sku) }, paymentStatus)
            thankEventLogger.trackPaymentResult(paymentStatus)
        }
    }

    /**
     * Ignores the receiver and returns newState as is.
     */
    private fun ThanksUiState.selectState(newState: ThanksUiState): ThanksUiState = newState

    private fun CartItem.toCartItem(): ThanksCartItem = ThanksCartItem(
        id = id,
        partnerName = provider,
        parameters = name,
        totalCount = amount
    )

    private suspend fun loadFavourites() {
        // Both lists are fetched before a single state update, so the screen sees them change
        // together.
        val newItems = repoFavourites.getFavourites()
        val cartItems = repoCart.getCartItems()
            .map { item -> item.toCartItem() }
        updateState {
            copy(
                favouriteItems = newItems,
                cartItems = cartItems
            )
        }
    }

    private suspend fun syncServerTime() {
        // When the first call yields null, the active order count is used as the limit instead.
        repoOrder.fetchActiveOrders(true, false)
            .let { defaultOrder ->
                repoOrder.setOrderLimit(defaultOrder ?: repoOrder.getOrderActiveCount())
            }
        // A null result leaves the stored sync date unchanged.
        repoOrder.getPendingOrders()
            .let { orderTime ->
                if (orderTime != null) repoOrder.setLastSyncDate(orderTime)
            }
    }

    private suspend fun handleDeeplink(data: String) {
        updateState { setDeeplinkLoading() }
        // Example: 'repay.cash' splits into type 'repay' and args ['cash']. An empty string gives
        // no params, so the loading flag is cleared and the method returns.
        val params = data.takeIf { it.isNotEmpty() }
            ?.split('.')
            ?: emptyList<String>()
        // Type
        val type = params.firstOrNull()?.lowercase()
            ?: run {
                updateState { clearDeeplinkLoading() }
                return
            }
        // Data
        val args = params.takeIf { it.size > 1 }
            ?.subList(1, params.size)
            ?: emptyList()
        when (type) {
            DEEPLINK_TYPE_REPAY -> {
                // Type = 'repay'
                val paymentParams = args.getOrNull(0)
                    ?.takeIf(String::isNotEmpty)
                // 'repay.' splits into ['repay', ''], and the empty argument is filtered out
                // above, so it is handled as a plain repay.
                val result = if (paymentParams == null) {
                    // 'repay'
                    thankEventLogger.trackEvent("Try_Again_Button_Clicked")
                    repoOrder.getOrderCount(orderId)
                } else {
                    // 'repay.<payment>'
                    thankEventLogger.trackPaymentChange(orderId)
                    repoOrder.changeOrderAddress(orderId, paymentParams)
                }
                // Only a 'cash' argument, in any letter case, re-polls the order. Plain repay and
                // any other payment go to onRepayResult with the returned paymentUrl.
                result.onSuccess { order ->
                    when (paymentParams?.lowercase()) {
                        "cash" -> pollOrder(orderId)
                        else -> onRepayResult(order.paymentUrl)
                    }
                }
                result.onFailure {
                    emitValue(ThanksEffect.ErrorEffect(StringRes.errorTitle, StringRes.repayError))
                }
                // Runs after either branch, so the flag is cleared even when the call fails.
                updateState { clearDeeplinkLoading() }
            }
            DEEPLINK_TYPE_ORDERS -> {
                // 'orders'
                emitValue(NavigateBackEffect)
                // Only "repay" and "orders" are handled. Any other type only clears the loading
                // flag.
                updateState { clearDeeplinkLoading() }
            }
            else -> updateState { clearDeeplinkLoading() }
        }
    }

    private fun ThanksUiState.setDeeplinkLoading(): ThanksUiState = copy(isLoading = true)

    private fun ThanksUiState.clearDeeplinkLoading(): ThanksUiState = copy(isLoading = false)

    private fun onRepayResult(paymentUrl: String) {
        // A blank url counts as failure: the order view is tracked and an error is shown instead
        // of opening payment.
        if (paymentUrl.isBlank()) {
            thankEventLogger.trackOrderView(orderId)
            emitValue(ThanksEffect.ErrorEffect(StringRes.errorTitle, StringRes.paymentUrlError))
        } else {
            emitValue(PaymentResultEffect(orderId, paymentUrl))
        }
    }

    private fun sendCheckoutEvaluation() {
        // Needs the flag unset and the remote config key on; the user id is taken from the current
        // profile.
        if (!evaluationRequested && frc.isEnabled(RemoteConfigKey.RC_IS_CHECKOUT_EVALUATION_ENABLED)) {
            evaluationRequested = true
            emitValue(EvaluationEffect(orderId, repoUser.profile().id))
        }
    }

    /**
     * Only Repay and Refresh launch coroutines here; the other actions emit or report at once.
     */
    override fun onAction(action: ThanksAction) {
        when (action) {
            ThanksAction.NavigateBack -> emitValue(NavigateBackEffect)
            ThanksAction.HelpPayment -> {
                thankEventLogger.trackEvent("Help_Payment_Button_Clicked")
                emitValue(HelpPaymentEffect(orderId))
            }
            ThanksAction.ReturnItems -> {
                // Ids that do not parse as Int are dropped and repeats are removed in first-seen
                // order, so ['12', 'x', '12', '7'] gives [12, 7].
                val items = currentState().errorState.paymentStatus
                    .mapNotNull { it.id.toIntOrNull() }
                    .distinct()
                emitValue(ReturnItemsEffect(orderId, items.toIntArray()))
            }
            ThanksAction.Feedback -> {
                thankEventLogger.trackThanksPageSuccess()
                emitValue(FeedbackEffect(orderId))
            }
            ThanksAction.Support -> {
                // supportText is read from the state at the moment of the tap.
                val text = currentState().supportText
                emitValue(SupportEffect(text))
            }
            ThanksAction.Refresh -> {
                thankEventLogger.trackPageView()
                // Favourites and cart reload in a new coroutine, and this call does not wait for
                // them.
                loadFavouritesAsync()
            }
            is ThanksAction.DeepLink -> {
                onBannerClickDeeplinkUseCase.handleDeepLink(action.deeplink, action.content, action.target)
            }
            is ThanksAction.Analytics -> {
                // One pixel is sent per action, with the payload as the banner alias.
                neonReporter.trackViews(listOf(action.pixel), null, bannerAlias = action.payload)
            }
            is ThanksAction.OpenUri -> {
                // URI.create throws IllegalArgumentException on a malformed url, which is ignored.
                val uri = try {
                    URI.create(action.url)
                } catch (e: IllegalArgumentException) {
                    return
                }
                emitValue(OpenUriEffect(uri))
            }
            is ThanksAction.Repay -> {
                // While offline the action is dropped with no effect or message; otherwise the
                // deep link string is handled in a new coroutine.
                if (!ConnectivityCheck.isOffline()) {
                    scope.launch { handleDeeplink(action.deepLink) }
                }
            }
            is ThanksAction.OpenProduct -> {
                // The request is passed to the presenter, and this branch emits nothing itself.
                watchedOffersScreenModel.showEvent(action.request)
            }
        }
    }

    private fun loadFavouritesAsync() =
        scope.launch { loadFavourites() }

    private companion object {
        /**
         * Compared against the lowercased first segment of the deep link, so these constants must
         * stay lowercase.
         */
        const val DEEPLINK_TYPE_REPAY = "repay"
        const val DEEPLINK_TYPE_ORDERS = "orders"
    }
}
