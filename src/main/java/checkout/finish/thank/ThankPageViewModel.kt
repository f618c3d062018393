/*
 * Drives the thank-you page shown after checkout. On creation it snapshots the cart, refreshes
 * order counters, then loads the order, optionally after a delayed payment status check, and maps
 * the record into ThankState. The resolved payment outcome picks the data variant (Success,
 * Processing or Failure), and only Success carries the cart, favourites, subscription and watched
 * offers. handleAction turns user actions into navigation effects or into coroutines that switch
 * payment method or request a payment URL. From init a watched-offers presenter is observed, so
 * its list reaches the state and its product clicks become effects.
 */
package checkout.finish.thank

import app.cart.CartRepository
import app.cart.model.CartItem
import thankyou.ThankPageAnalytics as ThankPageEventLogger
import app.checkout.thanks.ThankPageAction.OnResume
import app.checkout.thanks.OpenAcquiring
import app.checkout.thanks.OpenTallaVo
import thankpage.OpenCart as OpenCartInformer
import app.checkout.thanks.OpenEvaluate
import thankpage.OpenPayment as OpenHelp
import thankpage.OpenOrder
import thankpage.OpenProfileHistory as OpenOrders
import thankpage.OpenProfileOrders
import app.checkout.thanks.OpenProduct
import app.checkout.thanks.OpenProfile
import app.checkout.thanks.SubscriptionData
import app.checkout.thanks.ThankCartOfferData
import app.checkout.thanks.DorraDexData
import app.checkout.thanks.ThankDataState.Error as ThankDataError
import app.checkout.thanks.ThankDataState.Failure as ThankDataFailure
import app.checkout.thanks.ThankDataState.Processing as ThankDataProcessing
import app.checkout.thanks.ThankDataState.Success as ThankDataSuccess
import app.checkout.thanks.ThankDeliveryData
import app.checkout.thanks.ThankOrderData
import app.checkout.thanks.ThankPageAction
import app.checkout.thanks.ThankPageAction.OnAddCourseClick
import app.checkout.thanks.ThankPageAction.OnAgainPayClick
import app.checkout.thanks.ThankPageAction.OnBannerClick
import app.checkout.thanks.ThankPageAction.OnBannerVisible
import app.checkout.thanks.ThankPageAction.OnCardPayClick
import app.checkout.thanks.ThankPageAction.OnCartInformerClick
import app.checkout.thanks.ThankPageAction.OnCashPayClick
import app.checkout.thanks.ThankPageAction.OnCloseClick
import app.checkout.thanks.ThankPageAction.OnHelpClick
import app.checkout.thanks.ThankPageAction.OnMoreWatchedListClick
import app.checkout.thanks.ThankPageAction.OnOrderNumberClick
import app.checkout.thanks.ThankPageAction.OnOrdersClick
import app.checkout.thanks.ThankPageAction.OnProfileClick
import app.checkout.thanks.ThankPageAction.OnSubscriptionPeriodClick
import app.checkout.thanks.ThankPageAction.WatchedOffersAction
import app.checkout.thanks.ThankPageEffect
import app.checkout.thanks.ThankPageEffect.ShowError
import app.checkout.thanks.ThankPageEffect.ShowMessage
import app.checkout.thanks.ThankPickupData
import app.checkout.thanks.ThankState
import app.checkout2.OrderRepository
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import delivery.model.PickupPoint
import favourites.FavouritesRepository
import app.flow2.PopupController
import app.mvi.StateViewModel
import app.neon.NeonReporter
import app.neon.thanks.DeepLinkHandler
import app.neon.thanks.ThanksOfferLoader
import app.offers.cart.BaseStrategyPresenter
import app.offers.cart.ProductListEventAction as ProductListEvent
import ru.sylalio.lanmenix.core.network.order.dto.OrderPaymentStatus
import app.order.repo.PaymentType
import app.orders.history.OrderHistoryRecord
import app.order.repo.PaymentUrlForOrder

import app.recommendation2.AdvBanner
import app.res.ids.R
import offers.subscription.TalviRioDataSource
import app.obmedor.DateUtils2
import app.ui.DeliveryCapability
import app.ui.onEachNonNull as onEachEvent
import app.pelsara.UserRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

/**
 * ViewModel страницы "Спасибо за заказ".
 * Управляет загрузкой данных о заказе, обработкой платежей,
 * подписками, рекомендациями и навигацией.
 */
class ThankPageViewModel(
    private val orderId: Int,
    private val paymentType: ThankPagePaymentType?,
    private val repoOrder: OrderRepository,
    private val repoCart: CartRepository,
    private val repoMessages: PopupController,
    private val repoUser: UserRepository,
    private val repoOrderSubscription: TalviRioDataSource,
    private val repoFavourites: FavouritesRepository,
    private val frc: RemoteConfig,
    private val getThanksBottomBannerUseCase: ThanksOfferLoader,
    private val onBannerClickDeeplinkUseCase: DeepLinkHandler,
    private val thankEventLogger: ThankPageEventLogger,
    private val neonReporter: NeonReporter,
    private val watchedOffersScreenModel: BaseStrategyPresenter,
) : StateViewModel<ThankState, ThankPageAction, ThankPageEffect>(ThankState()) {

    /**
     * Set each time loadOrder gets a successful order history result.
     */
    private var order: OrderHistoryRecord? = null
    /**
     * Makes showEvaluationOnce emit its effect at most once per instance, although
     * prepareOrderState runs again after every payment method change.
     */
    private var isEvaluationShown = false
    /**
     * Cart snapshot taken in init before the order loads. It becomes remnantsOffers, while
     * cartItems is re-read when the Success state is built, so the two can differ if the cart
     * changed in between.
     */
    private var items: List<ThankCartOfferData> = emptyList()

    private companion object {
        // Used only when fetchPaymentResult gets withDelay true; its single caller,
        // handlePaymentResult, passes true.
        private const val PAYMENT_STATUS_DELAY_MS = 2500L
    }

    init {
        // Загружаем корзину и данные заказа, наблюдаем за виджетом просмотренных товаров
        scope.launch {
            // The three steps run in sequence in one coroutine. items must be filled before
            // handlePaymentResult, because prepareOrderState copies it into remnantsOffers.
            items = buildCartItems()
            refreshOrdersInfo()
            handlePaymentResult()
        }
        // Updates are merged only while data is Success; during Processing, Failure or Error they
        // are dropped. The latest value is still picked up, because prepareOrderState reads
        // errorFlow.value when it builds Success.
        watchedOffersScreenModel.errorFlow.onEach { listState ->
            val dataStateSuccess = currentState().data
            if (dataStateSuccess is ThankDataSuccess) {
                updateState {
                    copy(data = dataStateSuccess.copy(watchedOffers = listState))
                }
            }
        }.launchIn(scope)
        // Only ShowProductEvent is turned into an effect, and the second element of each emitted
        // pair is ignored.
        watchedOffersScreenModel.events.onEachEvent { (event, _) ->
            if (event is ProductListEvent.ShowProductEvent) {
                emitValue(OpenProduct(event.id))
            }
        }.launchIn(scope)
    }

    // --- Управление состоянием ---

    private fun showEmptyState() {
        // Reached when orderId is 0 or when the initial order load fails.
        updateState {
            copy(
                data = ThankDataError,
                isLoading = false,
            )
        }
    }

    private fun showProgress() {
        updateState { copy(isLoading = true) }
    }

    // --- Загрузка данных ---

    /** Применяет нижний баннер к состоянию и скрывает прогресс */
    private fun applyPaymentSummary(deliveryBanner: AdvBanner?) {
        // Runs at the end of every loadOrder, success or not. It replaces only the bottom banner
        // in common, so a null banner clears an earlier one.
        updateState {
            copy(
                common = this.common.copy(
                    thanksBottomBanner = deliveryBanner,
                ),
                isLoading = false,
            )
        }
    }

    /** Проверяет статус оплаты заказа, при необходимости с задержкой */
    private suspend fun fetchPaymentResult(orderId: Int, withDelay: Boolean): OrderPaymentStatus {
        showPaymentCheckInProgress()
        val delay = if (withDelay) PAYMENT_STATUS_DELAY_MS else 0L
        val result = repoOrder.getOrderPaymentStatus(orderId, delay)
        // Any non-Success result, a network failure included, counts as FAILED, so the page shows
        // the failure state instead of waiting.
        val status = if (result is Success<OrderPaymentStatus>) result.value else OrderPaymentStatus.FAILED
        hidePaymentCheckInProgress()
        return status
    }

    /** Устанавливает состояние загрузки для проверки статуса */
    private fun showPaymentCheckInProgress() {
        updateState { copy(isLoading = true) }
    }

    /** Скрывает прогресс после проверки статуса */
    private fun hidePaymentCheckInProgress() {
        updateState { copy(isLoading = false) }
    }

    /** Собирает информацию о товарах из корзины */
    private fun buildCartItems(): List<ThankCartOfferData> {
        // Re-reads the repository on every call; the mapping below keeps only id, amount, price
        // and the picture.
        return repoCart.getCartItems().map { mapCartItem(it) }
    }

    private fun mapCartItem(item: CartItem): ThankCartOfferData {
        return ThankCartOfferData(
            id = item.id,
            amount = item.amount,
            price = item.price,
            imageUrl = item.picture
        )
    }

    /** Обновляет количество заказов и дату последнего заказа */
    private suspend fun refreshOrdersInfo() {
        // Prefers the fetchActiveOrders result and falls back to getOrderActiveCount when it
        // returns null.
        repoOrder.setOrderLimit(repoOrder.fetchActiveOrders(true, false) ?: repoOrder.getOrderActiveCount())
        // The sync date changes only when getPendingOrders returns a non-null value.
        repoOrder.getPendingOrders()?.let(repoOrder::setLastSyncDate)
    }

    /** Проверяет подписку на скидки и логирует значение */
    private suspend fun loadSubscriptionDiscount(order: OrderHistoryRecord, isPaid: Boolean): SubscriptionData {
        // Outside Success, for example on the first load, the subscription starts from a default
        // SubscriptionData.
        val currentDataState = currentState().data as? ThankDataSuccess
        var subscription = currentDataState?.subscription ?: SubscriptionData()

        // An already active subscription is returned as is, so repeated loads skip both the
        // request and the value event.
        if (currentDataState != null && currentDataState.subscription.isActive) {
            return subscription
        }

        val subscriptionData = repoOrderSubscription.fetchSubscriptionOrder(orderId.toString())
        // On failure the previous or default value is returned. Example: items 100×2 and 50×1 give
        // orderAmount 250.0f, which is logged together with isPaid.
        subscriptionData.onSuccess { data ->
            val orderAmount = order.orderItems.sumOf { it.price * it.amount }.toFloat()
            thankEventLogger.trackValueEvent(isPaid, orderAmount)

            subscription = SubscriptionData(
                id = data.subscriptionOrderNumber.toIntOrNull() ?: 0,
                subscriptionAmount = orderAmount
            )
        }

        return subscription
    }

    // --- Платежные действия ---

    /** Обрабатывает повторную попытку оплаты */
    private fun onTryAgainClicked() {
        // The offline check runs before launching, so no progress or analytics happen when
        // offline.
        if (DeliveryCapability.isOffline()) return
        scope.launch {
            thankEventLogger.trackEvent("Try_Again_Button_Clicked")
            waitForOrderReady()
        }
    }

    /** Обрабатывает оплату картой */
    private fun onPayClicked() {
        if (DeliveryCapability.isOffline()) return
        scope.launch {
            // Reads the payment type of the order on screen. A non-card order is switched to CARD
            // first, which reloads it, and the payment URL is then requested in both branches.
            val currentPaymentType = currentState().order.paymentType
            if (currentPaymentType != PaymentType.CARD) {
                changePaymentMethod(PaymentType.CARD)
            } else {
                thankEventLogger.trackEvent("Try_Again_Button_Clicked")
            }
            waitForOrderReady()
        }
    }

    /** Обрабатывает наличный платеж */
    private fun onCashPaymentClicked() {
        if (DeliveryCapability.isOffline()) return

        // Captured at click time, before the coroutine starts.
        val isDelivery = currentState().order.isDelivery

        scope.launch {
            // Delivery orders switch to courier cash and pickup orders to payment at the point.
            // After the reload, resolvePaymentStatus maps both to PAID, so the page moves to
            // Success.
            if (isDelivery) {
                thankEventLogger.trackEvent("Cash_Payment_Button_Clicked")
                changePaymentMethod(PaymentType.COURIER_CASH)
            } else {
                thankEventLogger.trackEvent("Pharmacy_Payment_Button_Clicked")
                changePaymentMethod(PaymentType.PICKUP_PAYMENT)
            }
        }
    }

    /** Запрашивает ссылку на оплату и открывает экран оплаты */
    private suspend fun waitForOrderReady() {
        // Non-positive ids return before any loading state is set.
        if (orderId <= 0) return

        updateState { copy(isLoading = true) }

        val paymentUrl = repoOrder.getOrderById(orderId)
        // A blank URL logs the order id and shows an error, and a non-blank URL opens acquiring. A
        // result that is neither Success nor Failure only clears loading.
        if (paymentUrl is Success<PaymentUrlForOrder>) {
            val paymentUrlString = paymentUrl.value.paymentUrl
            if (paymentUrlString.isBlank()) {
                thankEventLogger.trackEventCode(orderId)
                emitValue(ShowError(R.string.pickup_payment_hint, R.string.pay))
            } else {
                emitValue(OpenAcquiring(orderId, paymentUrlString))
            }
        } else if (paymentUrl is Failure) {
            emitValue(ShowError(R.string.pickup_payment_hint, R.string.pay))
        }

        // Every path past the id guard reaches this line, so loading is always cleared after the
        // request.
        updateState { copy(isLoading = false) }
    }

    /** Показывает прогресс при изменении способа оплаты */
    private fun showProgressForPaymentChange() {
        updateState { copy(isLoading = true) }
    }

    /** Скрывает прогресс при изменении способа оплаты */
    private fun hideProgressForPaymentChange() {
        updateState { copy(isLoading = false) }
    }

    /** Изменяет способ оплаты и перезагружает заказ */
    private suspend fun changePaymentMethod(paymentType: PaymentType) {
        showProgressForPaymentChange()
        // On success the order reloads with the default FAILED status and no status check. Traced:
        // after switching to CARD, BNPL or SBP the page shows Failure, while after a cash or
        // pickup switch resolvePaymentStatus yields PAID and Success.
        val updateOrderStatus = repoOrder.updateOrderStatus(orderId, paymentType)
        if (updateOrderStatus.isSuccess) {
            thankEventLogger.trackPaymentChange(orderId)
            loadOrder(orderId, isInitial = false)
        } else {
            emitValue(ShowError(R.string.pickup_payment_hint, R.string.payment_change_error))
        }
        // loadOrder has usually cleared isLoading already through applyPaymentSummary; this also
        // covers the error branch.
        hideProgressForPaymentChange()
    }

    // --- Работа с данными заказа и UI ---

    /** Показывает экран оценки заказа (один раз) */
    private fun showEvaluationOnce() {
        // While the remote flag is off the guard field is never set, so a later successful load
        // can still show the evaluation if the flag turns on.
        val shouldShowEvaluation =
            !isEvaluationShown && frc.isEnabled(RemoteConfigKey.RC_IS_CHECKOUT_EVALUATION_ENABLED)
        if (shouldShowEvaluation) {
            isEvaluationShown = true
            emitValue(OpenEvaluate(orderId, repoUser.currentUser().id))
        }
    }

    /** Определяет итоговый статус оплаты по способу оплаты */
    private fun resolvePaymentStatus(type: PaymentType?, status: OrderPaymentStatus): OrderPaymentStatus {
        // Offline methods count as paid whatever the fetched status is, and online methods pass
        // the fetched status through. An unknown code (null) is FAILED. As an expression with no
        // else, this when must cover every PaymentType value.
        return when (type) {
            null -> OrderPaymentStatus.FAILED
            PaymentType.PICKUP_PAYMENT,
            PaymentType.CORPORATE_BILL,
            PaymentType.COURIER_CASH -> OrderPaymentStatus.PAID
            PaymentType.CARD,
            PaymentType.BNPL,
            PaymentType.SBP -> status
        }
    }

    /** Подготавливает состояние заказа для отображения */
    private suspend fun prepareOrderState(
        record: OrderHistoryRecord,
        evaluation: Boolean,
        pickupPoint: PickupPoint,
        status: OrderPaymentStatus
    ) {
        // Goods subtotal only. For example, 100×2 plus 50×1 gives 250; totalPrice comes separately
        // from record.price.
        val itemsPrice = record.orderItems.sumOf { it.price * it.amount }

        val isDelivery = DeliveryType.from(record.deliveryType) == DeliveryType.DELIVERY

        val paymentTypeValue = PaymentType.fromCode(record.paymentType)
        val currentPaymentStatus = resolvePaymentStatus(paymentTypeValue, status)

        val productIds = record.orderItems.map { it.id }

        val cheque = DorraDexData(
            offersPrice = itemsPrice,
            deliveryPrice = record.deliveryPrice,
            earnSpasiboBonuses = record.bonusEarnWithdraw?.earn ?: 0.0,
            withdrawSpasiboBonuses = record.bonusEarnWithdraw?.withdraw ?: 0.0,
            totalPrice = record.price
        )

        // Missing delivery data fall back to an empty address and the current time for both
        // interval bounds; a missing pickup date also uses the current time.
        val thankDelivery = ThankDeliveryData(
            address = record.delivery?.address ?: "",
            fromDeliveryTime = record.delivery?.interval?.from ?: DateUtils2.now(),
            toDeliveryTime = record.delivery?.interval?.to ?: DateUtils2.now()
        )
        val thankPickup = ThankPickupData(
            address = buildAddressText(pickupPoint),
            pickupDate = record.pickup?.pickupDate ?: DateUtils2.now(),
            isPartner = pickupPoint.isPartner

        )

        // Built from a snapshot taken before the suspending subscription call. updateState {
        // newState } later replaces the whole state, so changes made meanwhile, such as a
        // watched-offers update, are overwritten.
        var newState = currentState().copy(
            order = ThankOrderData(
                id = record.orderId,
                paymentType = paymentTypeValue,
                isDelivery = isDelivery,
                cheque = cheque,
                deliveryInfo = thankDelivery,
                pickupInfo = thankPickup,
                offersIds = productIds,
                price = record.price,
                isOnlinePaymentOnly = record.isOnlinePaymentOnly
            ),
        )


        // The paid flag is the resolved status, so cash and pickup orders log as paid even when
        // the fetched status was FAILED.
        val subscriptionData = loadSubscriptionDiscount(record, currentPaymentStatus == OrderPaymentStatus.PAID)

        when (currentPaymentStatus) {
            // Only PAID triggers the favourites and cart reads and carries the watched offers
            // list.
            OrderPaymentStatus.PAID -> newState = newState.copy(
                data = ThankDataSuccess(
                    remnantsOffers = items,
                    favourites = repoFavourites.getFavourites(),
                    cartItems = buildCartItems(),
                    subscription = subscriptionData,
                    watchedOffers = watchedOffersScreenModel.errorFlow.value
                )
            )
            OrderPaymentStatus.PROCESSING -> newState = newState.copy(data = ThankDataProcessing)
            OrderPaymentStatus.FAILED -> newState = newState.copy(data = ThankDataFailure)
        }

        updateState { newState }
        // Evaluation is offered only when the new state reports success.
        val isSuccess = newState.isSuccess
        if (isSuccess) {
            showEvaluationOnce()
        }
        // loadOrder passes isInitial here, so the page-view analytics fire on the first load and
        // not on reloads after a payment change.
        if (evaluation) {
            thankEventLogger.trackThankPageView()
            // paymentType is the constructor argument, not the type resolved from the record.
            thankEventLogger.trackThankYouShown(record.deliveryType, isSuccess, paymentType)
        }
    }

    // --- Главные потоки данных ---

    /**
     * Загружает заказ, проверяя статус оплаты, если это требуется
     */
    private suspend fun handlePaymentResult() {
        // Only exactly 0 shows the error and the Error state. Negative ids fall through, and
        // loadOrder returns at its own guard without touching the state.
        if (orderId == 0) {
            emitValue(ShowError(R.string.pickup_payment_hint, R.string.done))
            showEmptyState()
            return
        }

        // The status is polled unless a payment type is given whose shouldAskStatus is false; a
        // null type is polled. When polling is skipped, loadOrder uses the default FAILED, so only
        // offline methods render as Success.
        val noStatusCheckRequired = paymentType != null && !paymentType.shouldAskStatus
        if (noStatusCheckRequired) {
            loadOrder(orderId, isInitial = true)
            return
        }

        val status = fetchPaymentResult(orderId, true)
        loadOrder(orderId, status, true)
    }

    /**
     * Загружает заказ и нижний баннер
     */
    private suspend fun loadOrder(
        orderId: Int,
        status: OrderPaymentStatus = OrderPaymentStatus.FAILED,
        isInitial: Boolean = false,
    ) {
        // Silently ignores non-positive ids, leaving the current state unchanged.
        if (orderId <= 0) return

        showProgress()

        // Returns the record together with the pickup point used to build the pickup address.
        val result = repoOrder.getOrderHistoryById(orderId, withItems = true, withPayment = true, withDelivery = true)
        if (result is Success<Pair<OrderHistoryRecord, PickupPoint>>) {
            val (record, pickupPoint) = result.value
            order = record
            // Puts the watched-offers presenter into loading before the state is rebuilt.
            watchedOffersScreenModel.setLoading(true)
            prepareOrderState(record, isInitial, pickupPoint, status)
        } else if (result is Failure) {
            // On failure an error is always shown, but the Error state is set only on the initial
            // load, so a failed reload keeps the previously shown order.
            emitValue(ShowError(R.string.pickup_payment_hint, R.string.done))
            if (isInitial) {
                showEmptyState()
            }
        }

        // The banner is fetched even after a failure, and applyPaymentSummary then clears
        // isLoading.
        val deliveryBanner = getThanksBottomBannerUseCase.fetchThanksOffer()
        applyPaymentSummary(deliveryBanner)
    }

    /**
     * Строит адрес самовывоза
     */
    private fun buildAddressText(address: PickupPoint): String {
        // Example: name "Central", metro "Park", address "Main 1" gives "Central, м. Park, Main
        // 1". With no metro or an empty metro name it gives "Central, Main 1".
        return buildString {
            // name, metro, address
            append(address.name)
            append(", ")

            address.metro?.takeIf { it.name.isNotEmpty() }?.let {
                append("м. ${it.name}")
                append(", ")
            }

            append(address.address)
        }
    }

    /** Обновляет избранное и товары корзины на странице */
    private fun refreshRecommendations() {
        // Skipped unless Success at click time. Inside updateState the variant is checked again,
        // because the state may have changed while loading.
        if (currentState().data !is ThankDataSuccess) return
        scope.launch {
            val favouritesLoaded = repoFavourites.getFavourites()
            val cartItemsData = repoCart.getCartItems().map { mapCartItem(it) }
            updateState {
                val latestDataState = data as? ThankDataSuccess
                if (latestDataState == null) this else copy(
                    data = latestDataState.copy(
                        cartItems = cartItemsData,
                        favourites = favouritesLoaded
                    )
                )
            }
        }
    }

    // --- Обработка действий ---

    /** Обрабатывает действие пользователя */
    override fun handleAction(action: ThankPageAction) {
        when (action) {
            OnAgainPayClick -> onTryAgainClicked()
            OnCardPayClick -> onPayClicked()
            OnCashPayClick -> onCashPaymentClicked()
            // Uses the id stored in state, so before the order loads it is whatever ThankOrderData
            // holds by default.
            OnOrderNumberClick -> emitValue(OpenOrder(currentState().order.id))
            OnOrdersClick -> {
                thankEventLogger.trackThanksPageSuccess()
                emitValue(OpenOrders)
            }
            OnHelpClick -> {
                thankEventLogger.trackEvent("Help_Payment_Button_Clicked")
                emitValue(OpenHelp(orderId))
            }
            OnProfileClick -> emitValue(OpenProfile)
            OnCloseClick -> emitValue(OpenOrders)
            OnAddCourseClick -> emitValue(
                OpenTallaVo(currentState().order.id, currentState().order.offersIds.filterIsInstance<Int>().distinct().toIntArray())
            )
            OnSubscriptionPeriodClick -> {
                thankEventLogger.trackSubscriptionPeriodClick()
                emitValue(OpenProfileOrders(currentState().order.id))
            }
            OnCartInformerClick -> {
                // Ignored unless the page is in Success, the only variant that holds cart items.
                val dataStateSuccess = currentState().data as? ThankDataSuccess
                if (dataStateSuccess != null) {
                    emitValue(OpenCartInformer(dataStateSuccess.cartItems.filterIsInstance<ThankCartOfferData>()))
                }
            }
            // Every resume checks again for a pending popup message.
            OnResume -> loadMessages()
            // The evaluation sheet has closed: the page has nothing to reload.
            ThankPageAction.OnFinishEvaluation -> Unit
            OnMoreWatchedListClick -> {
                thankEventLogger.trackMoreWatchedClick()
                refreshRecommendations()
            }
            is OnBannerClick -> onBannerClickDeeplinkUseCase.handleDeepLink(
                action.route,
                action.ean,
                action.alias
            )

            is OnBannerVisible -> neonReporter.trackViews(
                eans = listOf(action.ean),
                slot = null,
                bannerAlias = action.alias
            )

            is WatchedOffersAction -> watchedOffersScreenModel.showEvent(action.action)
        }
    }

    /** Показывает всплывающее сообщение из репозитория */
    private fun loadMessages() {
        scope.launch { showMessageFromRepo() }
    }

    /** Показывает всплывающее сообщение, если оно есть */
    private fun showMessageFromRepo() {
        // Passes true to getPopupMessageToShow. A null result shows nothing, and otherwise its
        // title and text become a ShowMessage effect.
        repoMessages.getPopupMessageToShow(true)?.let { message ->
            emitValue(ShowMessage(message.title, message.message))

        }
    }
}
