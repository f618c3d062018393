/*
 * Holds the order detail screen's state for one fixed order id and turns each incoming action into
 * state updates, one-off events and analytics calls. handleAction is the single entry point. It
 * sends each action to a private handler, and most handlers do their remote work in coroutines on
 * scope, then write results with updateState or send events with emitValue. A full load fills the
 * status, pickup, weight, favourites and flag fields in one copy. Later handlers read that state
 * back through currentState, so repeating the order and closing cancellation do nothing until an
 * order with a positive id is in state. Remote config values decide the feedback, chat-button,
 * cancel and refund-period behaviour.
 */
package ui.orderdetail

import aidkit.action.AidKitAction
import aidkit.action.AidKitEvent
import aidkit.action.State as OrderState
import aidkit.action.StatusDescriptionState
import aidkit.action.StatusState
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.obmedor.DateUtils2
import delivery.model.PickupPoint
import analytics.events4.OnlinePaymentState
import analytics.events4.OrderMakeEvent
import feedback.OrderFeedbackEvent
import app.format.DateFormatUtils
import app.orders.history.OrderHistoryRecord
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mvi.StateViewModel
import app.order.repo.CancelOrderRepo
import app.order.repo.PaymentType
import usecase.OrderPaymentUseCase
import usecase.PayOrderOnlineUseCase
import regions.data.RegionRepository
import request.executeRequest
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import analytics4.AnalyticsManager
import analytics3.EcommerceEvent
import analytics3.ParamPair
import app.pelsara.UserRepository
import usecases.CartSubmitter
import usecases.FavouriteSyncer
import usecases.FavouritesLoader
import usecases.OffersLoader
import usecases.OrderFetcher
import usecases.OrderFlagChecker
import usecases.OrderSender
import usecases.OrderUpdater

internal class OrderDetailsViewModel(
    private val orderId: Int,
    private val changePaymentTypeUseCase: OrderPaymentUseCase,
    private val payOrderOnlineUseCase: PayOrderOnlineUseCase,
    private val getOrderHistoryByIdUseCase: OrderUpdater,
    private val cancelOrderUseCase: OrderFetcher,
    private val checkOrderPaymentLinkUseCase: OrderFlagChecker,
    private val getOffersByIdsUseCase: OffersLoader,
    private val getFavoritesIdsUseCase: FavouritesLoader,
    private val setFavoritesUseCase: FavouriteSyncer,
    private val setReasonsForCancelOrderUseCase: OrderSender,
    private val addOffersFromOrderToCartUseCase: CartSubmitter,
    private val repoRegions: RegionRepository,
    private val repoUser: UserRepository,
    private val frc: RemoteConfig,
    private val analytics: AnalyticsManager,
) : StateViewModel<OrderState, AidKitAction, AidKitEvent>(OrderState()) {

    companion object

    /**
     * Set at construction, not at the first load. A Confirm within the first minute after creation
     * therefore only shows the short refresh spinner and does not reload.
     */
    private var lastRefreshTime = Date().time

    /**
     * Rebuilds state from an order returned by cancellation, recomputing the config- and
     * order-derived flags the same way the full load does. The viewModel parameter is always this
     * instance, so the flags read the same order id and config. It leaves isError and the status
     * blocks untouched.
     */
    private fun reduceOrderLoaded(
        order: OrderHistoryRecord,
        favorites: List<Int>?,
        weight: Int,
        viewModel: OrderDetailsViewModel,
        state: OrderState
    ): OrderState {
        return state.copy(
            order = order,
            favorites = favorites.orEmpty(),
            weight = weight,
            isPaymentLinkBlank = viewModel.checkOrderPaymentLinkUseCase.isOrderFlagged(viewModel.orderId),
            isBonusesProgramActive = viewModel.isCurrentRegionAvailable(),
            isOrderEvaluateEnable = viewModel.isOrderFeedbackEnabled() && order.isPaidInFull,
            isNeedToShowChatButton = viewModel.isWithinReturnWindow(order),
            isLoading = false
        )
    }

    /**
     * Used after a failed cancellation: it stops the spinner and marks the screen as errored,
     * while the previously loaded order stays in state.
     */
    private fun reduceRefundCleared(state: OrderState): OrderState {
        return state.copy(isLoading = false, isError = true)
    }

    /**
     * Shows the refresh indicator at once, then picks between a real reload and a cosmetic one.
     * For example, with the last refresh at 12:00:00, a Confirm at 12:00:40 only waits 250 ms and
     * clears the flag. A Confirm at 12:01:05 passes the 60 000 ms check, stores the new time and
     * forces a reload.
     */
    private fun refreshOrderDetails() {
        val now = Date().time
        updateState {
            copy(isRefreshing = true)
        }
        // The comparison is strict, so a refresh exactly 60 000 ms after the last one still takes
        // the short path.
        if (lastRefreshTime + 60_000L < now) {
            lastRefreshTime = now
            // The full reload clears isRefreshing itself on success and on Failure.
            loadOrderDetails(force = true)
            return
        }
        scope.launch {
            delay(250L)
            updateState {
                copy(isRefreshing = false)
            }
        }
    }

    /**
     * Called only after the payment-type change succeeded. The analytics event is sent before
     * branching, so it is recorded for both online and offline types.
     */
    private fun onPaymentChangeResult(paymentType: PaymentType) {
        analytics.trackEvent(
            OrderMakeEvent(orderId, OnlinePaymentState.PAYMENT_CHANGE)
        )
        // Switching to an online type goes straight into the online payment flow. The
        // ChangedPayment event is then not emitted, and the screen instead receives a PayOnline
        // event.
        if (paymentType.isOnlinePayment) {
            payOrderOnline()
        } else {
            emitValue(AidKitEvent.ChangedPayment(true))
        }
    }

    /**
     * A missing region or missing features both yield false, so bonuses count as inactive unless
     * the flag is explicitly true.
     */
    private fun isCurrentRegionAvailable(): Boolean {
        val region = repoRegions.getCurrentRegion()
        return region?.features?.isBonusesProgram == true
    }

    /**
     * An order counts as inside the window when its date is later than now minus the configured
     * number of days. For example, with a 14-day period, an order placed 10 days ago returns true.
     * One placed 20 days ago falls through to the order's own isOrderStatusF flag.
     */
    private fun isWithinReturnWindow(order: OrderHistoryRecord): Boolean {
        val returnPeriodMillis = TimeUnit.DAYS.toMillis(getReturnPeriodDays())
        if (Date().time - returnPeriodMillis < order.date.time) {
            return true
        }
        return order.isOrderStatusF
    }

    private fun isOrderFeedbackEnabled(): Boolean {
        return !frc.getBoolean(RemoteConfigKey.RC_IS_ORDER_FEEDBACK_DISABLED)
    }

    private fun openFeedbackScreen() {
        analytics.trackEvent(OrderFeedbackEvent())
        emitValue(AidKitEvent.Hidden)
    }

    /**
     * Emits the pickup-map event only for a positive pickup point id. Zero or negative ids are
     * dropped silently.
     */
    private fun showAddedToCartCount(action: AidKitAction.OpenMap) {
        if (action.pickupPointId > 0) {
            emitValue(AidKitEvent.OpenPickupMap(action.pickupPointId))
        }
    }

    /**
     * Both outcomes of the Result are checked independently. A success emits the returned link
     * with a true flag, and a failure emits a false flag.
     */
    private fun payOrderOnline() {
        scope.launch {
            val result = payOrderOnlineUseCase.invoke(orderId)
            if (result.isSuccess) {
                val link = result.getOrThrow()
                emitValue(AidKitEvent.PayOnline(orderId, true, link))
            }
            val exception = result.exceptionOrNull()
            if (exception != null) {
                emitValue(AidKitEvent.PayOnline(orderId, false, ""))
            }
        }
    }

    /**
     * Tracks the repeat button, raises the spinner, then delegates to the cart submission. That
     * submission clears the spinner on Success or Failure.
     */
    private fun repeatOrder() {
        val params = arrayOf(ParamPair("button_repeat_order"))
        analytics.trackCategoryEvent("order", params)
        updateState {
            copy(isLoading = true)
        }
        loadOrderOffers()
    }
    private fun getReturnPeriodDays(): Long {
        return frc.getLong(RemoteConfigKey.RC_ISSUE_SOLVER_DURATION)
    }

    /**
     * Adds the pickup point's shelf life to the order's pickup date, defaulting to 5 days when the
     * point or its shelf life is null. For example, a pickup on the 10th with no pickup point
     * becomes the 15th. A missing pickup date, or one equal to DateUtils2.maxDateTime, formats
     * maxDateTime itself.
     */
    private fun buildDeliveryDateText(order: OrderHistoryRecord, pickupPoint: PickupPoint?): String {
        val pickupDate = order.pickup
            ?.pickupDate
            ?.takeIf { it != DateUtils2.maxDateTime }

        return DateFormatUtils.formatRussianDayMonth(
            if (pickupDate == null) DateUtils2.maxDateTime
            else pickupDate.plusDays(pickupPoint?.shelfLife ?: 5)
        )
    }

    /**
     * Runs the whole screen load. It fetches the order together with its pickup point, then the
     * offers (for weight) and the favourites, one after another in the same coroutine, and finally
     * writes everything in one state copy.
     */
    private fun loadOrderDetails(force: Boolean) {
        updateState {
            copy(isLoading = true)
        }
        scope.launch {
            val orderResult = executeRequest {
                // force is passed through and its negation is passed as the last argument, so the
                // two flags always differ.
                getOrderHistoryByIdUseCase.updateOrder(orderId, force, true, !force)
            }

            // A failed fetch clears all three progress flags, which also ends a pull-to-refresh
            // started by refreshOrderDetails.
            if (orderResult is Failure) {
                updateState {
                    copy(isLoading = false, isError = true, isRefreshing = false)
                }
                return@launch
            }

            if (orderResult !is Success) {
                // A Loading result returns without any state change; any other unknown ResultData
                // subtype throws.
                if (orderResult == Loading) return@launch
                throw NoWhenBranchMatchedException()
            }

            val (order, pickupPoint) = orderResult.value
            val validOffers = order.orderItems.map { it.id }
            var totalWeight = 0
            // Weight is the sum of the weights of whatever offers come back. For example, offers
            // of 300 and 450 give 750. Items missing from the response, or a null response, add
            // nothing, leaving 0.
            getOffersByIdsUseCase.loadOffers(validOffers)?.let { offers ->
                for (offer in offers.list.orEmpty()) {
                    totalWeight += offer.weight
                }
            }
            val favorites = getFavoritesIdsUseCase.loadFavourites()
            // isBonusesProgramActive keeps its current value
            updateState {
                copy(
                    order = order,
                    statusState = StatusState(
                        status = order.getStatusDescription(),
                        code = order.status?.code.orEmpty(),
                        lessThan24Hours = DateUtils2.isWithinLast24Hours(order.status?.updated)
                    ),
                    statusDescriptionState = StatusDescriptionState(
                        statusCode = order.status?.code.orEmpty(),
                        statusPosition = order.status?.position ?: 0,
                        deliveryTime = buildDeliveryDateText(order, pickupPoint),
                        description = order.status?.description.orEmpty(),
                        isOnlineOrderNotFullPaid = order.isOnlinePaymentPending || order.isOnlinePartiallyPaidBelowPrice
                    ),
                    userId = repoUser.getUser().userId,
                    pickupPoint = pickupPoint,
                    favorites = favorites.map { it.id },
                    weight = totalWeight,
                    isPaymentLinkBlank = checkOrderPaymentLinkUseCase.isOrderFlagged(orderId),
                    isOrderEvaluateEnable = isOrderFeedbackEnabled() && order.isPaidInFull,
                    isNeedToShowChatButton = isWithinReturnWindow(order),
                    isCancelOrderEnabled = frc.getBoolean(RemoteConfigKey.RC_IS_CANCELING_ORDER_READY_ISSUE_STATUS_ENABLED),
                    showEvaluate = isFeedbackAllowed(),
                    isLoading = false,
                    isError = false,
                    isRefreshing = false
                )
            }
        }
    }

    /**
     * Reads the same config key as isOrderFeedbackEnabled and negates it the same way; it feeds
     * showEvaluate rather than the paid-in-full check.
     */
    private fun isFeedbackAllowed(): Boolean {
        return !frc.getBoolean(RemoteConfigKey.RC_IS_ORDER_FEEDBACK_DISABLED)
    }

    /**
     * Handles the cancellation result. Success records a refund ecommerce event with the order
     * price, recomputes weight and favourites like the full load, rebuilds state through
     * reduceOrderLoaded, and emits the success event with the configured refund period text.
     * Failure marks the error and emits Dismissed.
     */
    private suspend fun processRefund(data: ResultData<OrderHistoryRecord>) {
        when (data) {
            // On Loading nothing is written, so the spinner raised by cancelOrderWithReason stays
            // on.
            Loading -> return
            is Success -> {
                val order = data.value
                val price = order.price
                analytics.trackEcommerceEvent(
                    EcommerceEvent(
                        ecommerceEventEnum = AnalyticsManager.EcommerceAction.PURCHASE_REFUND,
                        orderId = orderId,
                        orderPrice = price
                    )
                )
                var totalWeight = 0
                val validOffers = order.orderItems.map { it.id }
                getOffersByIdsUseCase.loadOffers(validOffers)?.let { offers ->
                    for (offer in offers.list.orEmpty()) {
                        totalWeight += offer.weight
                    }
                }
                val favorites = getFavoritesIdsUseCase.loadFavourites()
                updateState { reduceOrderLoaded(order, favorites.map { it.id }, totalWeight, this@OrderDetailsViewModel, this) }
                val refundPeriod = frc.getString(RemoteConfigKey.RC_REFUND_PERIOD_IF_PAY_ONLINE)
                emitValue(AidKitEvent.CancelOrderSuccess(order, refundPeriod))
            }
            is Failure -> {
                updateState {
                    reduceRefundCleared(this)
                }
                emitValue(AidKitEvent.Dismissed)
            }
        }
    }

    /**
     * Some actions only forward an event with no state work. Evaluate reads userId from current
     * state, which is filled only by a successful full load.
     */
    override fun handleAction(action: AidKitAction) {
        when (action) {
            is AidKitAction.GetOrder -> loadOrderDetails(force = action.force)
            AidKitAction.Load -> loadOrderOffers()
            is AidKitAction.AddToFavorites -> addOffersToFavorites(action.offerId)
            AidKitAction.Back -> closeOrderCancellation()
            is AidKitAction.CancelOrder -> cancelOrderWithReason(action.data)
            is AidKitAction.ChangePaymentType -> changePaymentType(action.paymentType)
            AidKitAction.Pay -> payOrderOnline()
            is AidKitAction.Evaluate -> {
                val userId = currentState().userId
                emitValue(AidKitEvent.Evaluate(action.index, userId))
            }
            AidKitAction.Refresh -> emitValue(AidKitEvent.Opened)
            AidKitAction.Dismiss -> repeatOrder()
            AidKitAction.Retry -> emitValue(AidKitEvent.Shown)
            AidKitAction.Confirm -> refreshOrderDetails()
            AidKitAction.Close -> openFeedbackScreen()
            is AidKitAction.OnOfferClick -> {
                emitValue(AidKitEvent.OpenOfferScreen(action.offerId))
            }
            is AidKitAction.OpenMap -> showAddedToCartCount(action)
        }
    }

    /**
     * A null payment type is reported as a failed change without calling the use case.
     */
    private fun changePaymentType(paymentType: PaymentType?) {
        scope.launch {
            if (paymentType == null) {
                emitValue(AidKitEvent.ChangedPayment(false))
            } else {
                // The use case is invoked directly. On success, the follow-up may launch a
                // separate coroutine for online payment rather than continuing in this one.
                val result = changePaymentTypeUseCase(orderId, paymentType)
                if (result.isSuccess) {
                    onPaymentChangeResult(paymentType)
                }
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    emitValue(AidKitEvent.ChangedPayment(false))
                }
            }
        }
    }

    /**
     * Tracks the reason's string form, then cancels and records the reasons in sequence. The
     * reasons are sent only after processRefund has returned, whichever result it handled.
     */
    private fun cancelOrderWithReason(cancelReason: CancelOrderRepo) {
        val params = arrayOf(
            ParamPair(
                "cancelled",
                cancelReason.toString()
            )
        )
        analytics.trackCategoryEvent("order", params)
        scope.launch {
            updateState {
                copy(isLoading = true)
            }
            processRefund(
                cancelOrderUseCase.fetchOrder(
                    orderId,
                    "0",
                    cancelReason.comment
                )
            )
            setReasonsForCancelOrderUseCase.sendOrder(orderId, cancelReason.reasons, cancelReason.mark, cancelReason.comment, cancelReason.serviceComment)
        }
    }

    private fun addOffersToFavorites(offerId: Int) {
        scope.launch {
            // A null offers result or an empty list skips syncing and analytics.
            getOffersByIdsUseCase.loadOffers(
                listOf(offerId)
            )?.let { offers ->
                val isAdded =
                    setFavoritesUseCase.syncFavourite(
                        source = EventSource.Other,
                        offer = offers.list.firstOrNull() ?: return@let
                    )

                if (isAdded) {
                    val params = arrayOf<ParamPair>(ParamPair("order_add"))
                    analytics.trackCategoryEvent(
                        category = "favourites",
                        args = params
                    )
                }

            }
        }
    }

    private fun loadOrderOffers() {
        // Does nothing until an order with a positive id has been loaded into state.
        val paginateOrder = currentState().order.takeIf { it.orderId > 0 } ?: return
        val orderItems = paginateOrder.orderItems
        scope.launch {
            // On Failure isLoading is reset here as well, so a repeat-order spinner set by
            // repeatOrder ends.
            val offerPrimaryToClick = addOffersFromOrderToCartUseCase.submitCart(paginateOrder)
            // Only cart items whose id matches one of this order's items are passed on. For
            // example, a cart returned with ids 5, 7 and 9 for an order holding 5 and 9 emits 5
            // and 9.
            if (offerPrimaryToClick is Success) {
                // Keep only the cart items that belong to this order
                val filtered = offerPrimaryToClick.value.filter { cartItem ->
                    orderItems.any { it.id == cartItem.id }
                }
                emitValue(AidKitEvent.AddToCart(true, filtered))
                updateState {
                    copy(isLoading = false)
                }
            } else if (offerPrimaryToClick is Failure) {
                emitValue(AidKitEvent.AddToCart(false, emptyList()))
                updateState {
                    copy(isLoading = false)
                }
            } else if (offerPrimaryToClick != Loading) {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Returns silently if no order is loaded. An unpaid online order records both cancel events,
     * while a partially paid order below its price records only CANCEL_PAYMENT. Closed is emitted
     * in every case that passes the order check.
     */
    private fun closeOrderCancellation() {
        val order = currentState().order.takeIf { it.orderId > 0 } ?: return
        if (order.isOnlinePaymentPending) {
            analytics.trackEvent(
                OrderMakeEvent(orderId, OnlinePaymentState.CANCEL_UNPAID_ORDER)
            )
        }
        if (order.isOnlinePartiallyPaidBelowPrice || order.isOnlinePaymentPending) {
            analytics.trackEvent(
                OrderMakeEvent(orderId, OnlinePaymentState.CANCEL_PAYMENT)
            )
        }
        emitValue(AidKitEvent.Closed)
    }
}
