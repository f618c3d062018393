/*
 * Runs the checkout form. It checks the contact and recipient fields, builds an order request for
 * delivery or pickup, sends it, and turns the server's answer into one-shot UI events such as the
 * thank page, a payment deeplink, a bank list or an error. Most form state lives in
 * checkoutInteractor: this class reads its current values at submit time and forwards its channel
 * and flows into its own flows. A submit goes through onSubmitOrderClicked to a Google Pay
 * request, a delivery interval check or makeOrder, then sendOrder, onOrderCreated and
 * handleProceedOrder. SBP requests wait in pendingSbpRequest until onSbpBankSelected supplies a
 * bank. As a lifecycle observer it records when the screen pauses, and after a pause of five
 * minutes or more it rechecks the delivery interval and the pickup point.
 */
package ru.sylalio.lanmenix.checkout

import analytics4.AnalyticsManager
import analyticsevents.BonusesInfoEvent
import analyticsevents.CheckoutOpenedEvent
import analyticsevents.OrderCreatedEvent
import analytics3.EcommerceEvent
import analytics3.ParamPair
import analytics3.EcommerceEventUserInfo as UserInfo
import analytics2.AppsFlyerTracker as AdTracker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import cart.offers.AvcInteractor
import app.cart.model.CartItem
import erecipe.RecipeStatus
import app.cart.CartRepository
import app.checkout4.CheckoutViewModel as CheckoutInteractor
import com.google.android.gms.wallet.PaymentData
import checkoutnav.ContactErrors
import app.checkout.state.LoadingType as ProgressMode
import app.checkout.state.CheckoutFinishData as ThankPageArgs
import app.checkout.state.LoadingState as TransparentViewState
import common.CommonRepository
import contactform.ComposableType as ContactField
import delivery.model.Interval as DeliveryTimeSlot
import app.pickuppoints.cache.DeliveryRepository
import app.pickuppoints.cache.FastDeliveryRepo as FastDeliveryRepository
import analytics3.EcommerceDeliveryData
import app.cart.logging.CartItemForLogging as EcommerceItem
import app.analytics4.AppMetricaReporter as EcommerceTracker
import events.EventWrapper as Event
import app.ui.FlowUtils
import app.analytics4.AppMetricaReporter as EventTracker
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger
import loginfo.ActivityStatus.Message as InfoMessage
import neon.NeonClient as NeonAnalytics
import app.neon.dto.NeonOrderItem as NeonItem
import app.orders.history.OrderHistoryRecord as OrderDetails
import app.order.repo.OrderBaseSource as OrderRequest
import ordermodel.OrderStats
import app.order.repo.ProceedOrderStatus as OrderStatus
import app.order.repo.PaymentTabTitle as PaymentType
import app.order.repo.ProceedOrderRepo as ProceedOrder
import app.checkout2.OrderRepository
import recipient.RecipientValidation
import ru.sylalio.lanmenix.core.data.model.region.Region
import regions.data.RegionRepository
import ru.sylalio.lanmenix.checkout.models.CheckoutDefaultError
import ru.sylalio.lanmenix.checkout.models.GooglePayException
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.model.enums.metabase.PrescriptionType
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import sbp.SbpBanks
import app.bank.Bank
import app.cart.model.RecipeType
import app.user.model.AuthType
import ru.sylalio.lanmenix.core.model.enums.offer.MedicineType
import app.checkout4.GooglePayHelper
import payment.order.PaymentState as SPayState
import usecases.CartUseCase
import checkout4.TaldaVelPaymentHandler as SPayUseCase
import app.pelsara.UserRepository
import app.user.model.SavedAddress as Address
import app.user.model.BonusState as BonusesState
import ru.sylalio.lanmenix.core.data.model.bonuses.SberBonusesState as SpasiboState
import app.validation.EmailValidator
import app.validation.NameValidator
import app.validation.PhoneValidator

/**
 * Holds no form state of its own beyond a few flags and the last order id; it reads selections
 * from checkoutInteractor when they are needed. primeCashback is only passed unchanged into the
 * begin-checkout analytics event.
 */
class CheckoutOrderViewModel(
    private val primeCashback: Long?,
    private val logger: Logger,
    private val analytics: AnalyticsManager,
    private val cartUseCase: CartUseCase,
    private val sPayUseCase: SPayUseCase,
    private val repoUser: UserRepository,
    private val repoCommon: CommonRepository,
    private val repoCart: CartRepository,
    private val neon: NeonAnalytics,
    private val json: Json,
    private val repoOrder: OrderRepository,
    private val checkoutInteractor: CheckoutInteractor,
    private val avcInteractor: AvcInteractor,
    private val repoFastDelivery: FastDeliveryRepository,
    private val repoDelivery: DeliveryRepository,
    private val repoRegions: RegionRepository
) : ViewModel(), LifecycleObserver {

    /**
     * Set to true on every amount emission after the first one, and set back to false on each
     * selected-payment emission.
     */
    private var isPriceChanged: Boolean = false
    /**
     * Written by onPause and consumed and cleared by onResume. While it is null, a resume does
     * nothing, so a resume with no recorded pause skips the freshness checks.
     */
    private var pausedAt: Instant? = null
    /**
     * Stored by makeOrder when SBP is selected, while the user picks a bank. onSbpBankSelected
     * prefers this request over building a new one and only replaces its payment schema.
     */
    private var pendingSbpRequest: OrderRequest? = null
    /**
     * Stays null until setSpasiboBonusesState is called. Both bonus analytics methods treat null
     * like any state that is not a balance.
     */
    private var spasiboBonusesState: SpasiboState? = null
    private var bonusesState: BonusesState? = null

    /**
     * Attached to every progress state that progressState emits.
     */
    private val progressTag = "PROGRESS_MAKE_ORDER"
    /**
     * Stays -1 until onOrderCreated runs. It is the default order id for showThankPage and
     * checkPaymentStatus, so calling them before any order uses -1.
     */
    private var lastOrderId = -1

    private val _progress = MutableLiveData<Boolean>()
    /**
     * Each Boolean posted to _progress becomes a transparent-overlay loading state carrying
     * progressTag. As a LiveData map, it only emits while it has an active observer.
     */
    val progressState: LiveData<TransparentViewState> = _progress.map {
        TransparentViewState(ProgressMode.WITH_TRANSPARENT_VIEW, it, progressTag)
    }

    /** Shows or hides the form's progress. */
    fun setLoading(loading: Boolean) = _progress.postValue(loading)

    private val _region = MutableLiveData<Region>()
    val region: LiveData<Region> = _region

    /**
     * Posted at the start of every submit tap, before any validation runs.
     */
    private val _submitClickedEvent = MediatorLiveData<Event<Unit>>()
    val submitClickedEvent: LiveData<Event<Unit>> = _submitClickedEvent

    private val _thankPageEvent = MutableLiveData<Event<ThankPageArgs>>()
    val thankPageEvent: LiveData<Event<ThankPageArgs>> = _thankPageEvent

    private val _spasiboErrorEvent = MutableLiveData<Event<Unit>>()
    val spasiboErrorEvent: LiveData<Event<Unit>> = _spasiboErrorEvent

    /**
     * Carries the payment deeplink and the order id. It is posted only for SBP orders whose answer
     * has a non-blank deeplink.
     */
    private val _sbpDeeplinkEvent = MutableLiveData<Event<Pair<String, Int>>>()
    val sbpDeeplinkEvent: LiveData<Event<Pair<String, Int>>> = _sbpDeeplinkEvent

    /**
     * Carries the address JSON and the interval JSON. The interval JSON is an empty string when
     * there is no interval. It is posted only when the address is valid but the interval is
     * missing or has no start.
     */
    private val _addressErrorEvent = MutableLiveData<Event<Pair<String, String>>>()
    val addressErrorEvent: LiveData<Event<Pair<String, String>>> = _addressErrorEvent

    /**
     * Holds at most five banks. The full list goes to checkoutInteractor.setBanks.
     */
    private val _sbpBanksEvent = MutableLiveData<Event<SbpBanks>>()
    val sbpBanksEvent: LiveData<Event<SbpBanks>> = _sbpBanksEvent

    /**
     * Carries the interactor's validation text with its last character removed.
     */
    private val _validationErrorEvent = MutableLiveData<Event<String>>()
    val validationErrorEvent: LiveData<Event<String>> = _validationErrorEvent

    /**
     * Receives failed placeOrder results, the empty-pickup error and GooglePayException.
     */
    private val _errorEvent = MutableLiveData<Event<Exception>>()
    val errorEvent: LiveData<Event<Exception>> = _errorEvent

    private val _regionUnavailableEvent = MutableLiveData<Event<Unit>>()
    val regionUnavailableEvent: LiveData<Event<Unit>> = _regionUnavailableEvent

    /**
     * Carries the current amount and the merchant taken from the interactor's order details.
     */
    private val _googlePayEvent = MutableLiveData<Event<Pair<Double, String>>>()
    val googlePayEvent: LiveData<Event<Pair<Double, String>>> = _googlePayEvent

    private val _paymentResultEvent = MutableLiveData<Event<Unit>>()
    private val paymentResultEvent: LiveData<Event<Unit>> = _paymentResultEvent

    /**
     * Carries the JSON-encoded current address whenever a delivery interval check fails.
     */
    private val _addressEditEvent = MutableLiveData<Event<String>>()
    val addressEditEvent: LiveData<Event<String>> = _addressEditEvent

    /**
     * Posted after a passing interval check on resume, but only when a matching interval is found.
     */
    private val _timeSlotEvent = MutableLiveData<Event<DeliveryTimeSlot>>()
    val timeSlotEvent: LiveData<Event<DeliveryTimeSlot>> = _timeSlotEvent

    private val _pickupErrorEvent = MutableLiveData<Event<Unit>>()
    val pickupErrorEvent: LiveData<Event<Unit>> = _pickupErrorEvent

    /**
     * Posted only when at least one contact field has an error. A null value in the map means that
     * field passed.
     */
    private val _contactErrorsEvent = MutableLiveData<ContactErrors>()
    val contactErrorsEvent: LiveData<ContactErrors> = _contactErrorsEvent

    /**
     * Posted on every submit tap. It does not decide whether the order is sent.
     */
    private val _recipientValidationEvent = MutableLiveData<RecipientValidation>()
    val recipientValidationEvent: LiveData<RecipientValidation> = _recipientValidationEvent

    /**
     * Each item from the interactor's channel is wrapped in an Event and emitted here by the
     * collector started in init.
     */
    private val screenEventsFlow: MutableSharedFlow<Event<Any>> = FlowUtils.createBuffer()
    val screenEvents: SharedFlow<Event<Any>> = screenEventsFlow.asSharedFlow()

    /**
     * Emits true at most as often as repoUser reports that the service fee info has not been shown
     * yet.
     */
    private val serviceFeeFlow: MutableSharedFlow<Event<Boolean>> = FlowUtils.createBuffer()
    val serviceFeeEvents: SharedFlow<Event<Boolean>> = serviceFeeFlow.asSharedFlow()

    /**
     * Read once, when the view model is built. onOrderCreated later increments the stored count,
     * but this value keeps the count from when the screen opened, and it is what the purchase
     * event reports.
     */
    private val isFirstOrder: Boolean = repoOrder.getOrderStats().count == 0
    /**
     * Filled by onCheckoutStarted just before it launches trackBeginCheckout, which sends these
     * items.
     */
    private var checkoutItems: List<EcommerceItem> = emptyList()

    val sPayState = sPayUseCase.state

    /**
     * Emits true only for taps that arrive while sPayState is InProgress.
     */
    private var sPayReadyFlow: MutableSharedFlow<Event<Boolean>> = FlowUtils.createBuffer()
    var sPayReadyEvents: SharedFlow<Event<Boolean>> = sPayReadyFlow.asSharedFlow()
        private set

    val sPayEvents = sPayUseCase.events

    /**
     * Starts as true and then mirrors each value of checkoutInteractor.submitAvailability.
     */
    private val submitEnabledFlow = MutableStateFlow(true)
    val isSubmitEnabled: StateFlow<Boolean> = submitEnabledFlow.asStateFlow()

    // Begin-checkout analytics is sent only once per screen
    private var shouldTrackCheckoutBegin: Boolean = true

    /**
     * Runs in this order: it starts forwarding the interactor's channel and the TaldaVel flow,
     * clears repoCommon, then reads the current region synchronously. The region-unavailable event
     * needs a region whose features disallow pickup, plus either no delivery or no saved
     * addresses. For example, delivery on, no addresses and pickup off posts the event; delivery
     * on with two saved addresses does not.
     */
    init {
        viewModelScope.launch {
            checkoutInteractor.getChannel().collect { screenEventsFlow.emit(Event(it)) }
        }
        viewModelScope.launch {
            checkoutInteractor.processTaldaVelFlow()
        }
        repoCommon.clear()
        val currentRegion = repoRegions.getCurrentRegion()
        if (currentRegion != null) {
            _region.postValue(currentRegion)
        }
        // Counts as no delivery when the region or its features are null.
        val hasDelivery = currentRegion?.features?.isDelivery ?: false
        val noAddresses = repoUser.getAddresses().isEmpty()
        if ((!hasDelivery || noAddresses) && currentRegion != null) {
            val settings = currentRegion.features
            if (settings != null && !settings.isPickup) {
                _regionUnavailableEvent.postValue(Event(Unit))
            }
        }
        viewModelScope.launch {
            checkoutInteractor.submitAvailability.collect { submitEnabledFlow.value = it }
        }
        viewModelScope.launch {
            // drop(1) skips the first amount received, so only later amount changes set the flag.
            checkoutInteractor.getAmountState().drop(1).collect { isPriceChanged = true }
        }
        viewModelScope.launch {
            checkoutInteractor.getSelectedPayment().collect { isPriceChanged = false }
        }
    }

    /**
     * Card and saved card both map to Card. Every type not listed, including Sbp and TaldaVel, maps
     * to Cash.
     */
    private fun getThankPagePaymentType(paymentType: PaymentType, paymentUrl: String): ThankPagePaymentType {
        // The payment URL is passed through unchanged. Callers that have no order answer pass an
        // empty string.
        return when {
            paymentType == PaymentType.OnlineCard -> ThankPagePaymentType.Card(paymentUrl)
            paymentType is PaymentType.SavedCardBinding -> ThankPagePaymentType.Card(paymentUrl)
            paymentType == PaymentType.GooglePay -> ThankPagePaymentType.GooglePay(paymentUrl)
            paymentType == PaymentType.Installment -> ThankPagePaymentType.Installment(paymentUrl)
            else -> ThankPagePaymentType.Cash
        }
    }

    private fun openSbpDeeplink(deeplink: String, orderId: Int) {
        _sbpDeeplinkEvent.postValue(Event(deeplink to orderId))
    }

    /**
     * Hides progress, posts the error and sends the "order"/"failed" event immediately. The error
     * log is written only when a description is given. sendOrder passes none and logs through the
     * interactor instead, so only the empty-pickup path logs here.
     */
    private fun onOrderError(error: Exception, sendAnalytics: String = "") {
        _progress.postValue(false)
        _errorEvent.postValue(Event(error))
        analytics.trackCategoryEvent("order", arrayOf(ParamPair("failed")), isImmediate = true)
        if (sendAnalytics.isNotEmpty()) {
            logger.logError(LogErrorType.OrderError("Checkout: $sendAnalytics"))
        }
    }

    /**
     * Runs after a successful placeOrder. It records the order id, runs success and Neon
     * analytics, clears promo codes, saves the user's checkout choices, reloads the cart, routes
     * the order by payment type, and finally increments the stored order count.
     */
    private suspend fun onOrderCreated(proceedOrder: ProceedOrder, spasiboAmount: Int?) {
        lastOrderId = proceedOrder.orderId
        checkoutInteractor.clearSavedCards()
        // Offers and cart are read before repoCart.checkout below, so both analytics calls see the
        // items that were just ordered.
        val offers = avcInteractor.loadCartOffers().map { it.offer }
        val cart = repoCart.getCartItems()
        onOrderSuccess(proceedOrder.orderId, offers, cart, spasiboAmount)
        trackNeonPurchase(proceedOrder.orderId, cart, offers)
        repoOrder.clearPromoCodes()
        saveCheckoutData()
        // The order took its items out of the server's cart: the cart's checkout step reloads it, so the thank page's
        // remnants and the cart badge show what is left.
        repoCart.checkout()
        // The bonus error replaces the payment routing only when the server reports the loyalty
        // failure status and the region's features enable the bonus program. Otherwise
        // handleProceedOrder runs, even after a loyalty failure.
        val isSpasiboFailed = proceedOrder.status == OrderStatus.SBER_LOYALTY_FAIL
        var isSpasiboEnabled = false
        // region.value is null when init found no region. In that case the bonus error is never
        // shown.
        val currentRegion = region.value
        if (currentRegion != null) {
            val settings = currentRegion.features
            if (settings != null && settings.isBonusesProgram) {
                isSpasiboEnabled = true
            }
        }
        if (isSpasiboFailed && isSpasiboEnabled) {
            showSpasiboError()
        } else {
            handleProceedOrder(proceedOrder)
        }
        // For example, a stored count of 2 becomes 3. This runs after routing, so it does not
        // change isFirstOrder.
        val ordersCount = repoOrder.getOrderStats().count + 1
        repoOrder.saveOrderStats(OrderStats(count = ordersCount))
    }

    /**
     * The bonus label is the balance number for BalanceInfo, "0" for ZeroBalance, and "none" for
     * any other state, including null. The promo code is the first saved code, or empty text. The
     * event goes to the three trackers in the list.
     */
    private fun trackBeginCheckout(userInfo: UserInfo, isBnplAvailable: Boolean) {
        viewModelScope.launch {
            val promoCode = repoOrder.getPromoCodes().firstOrNull() ?: ""
            val state = spasiboBonusesState
            val bonusesSpent = when (state) {
                is SpasiboState.BalanceInfo -> state.balance.toString()
                is SpasiboState.ZeroBalance -> "0"
                else -> "none"
            }
            // The branoNex balance is converted with toInt before it becomes text.
            val bonusBalance = repoUser.getUser().branoNex.balance.toInt().toString()
            analytics.trackEcommerceEvent(
                EcommerceEvent(
                    ecommerceEventEnum = AnalyticsManager.EcommerceAction.BEGIN_CHECKOUT,
                    cartList = checkoutItems,
                    promoCode = promoCode,
                    deliveryData = checkoutInteractor.getEcomDeliveryData(),
                    userInfo = userInfo,
                    isInstallmentAvailable = isBnplAvailable,
                    primeCashback = primeCashback,
                    healthBonus = bonusBalance,
                    sberBonus = bonusesSpent
                ),
                listOf(EcommerceTracker::class, AdTracker::class, EventTracker::class)
            )
        }
    }

    /**
     * Sends one category event describing the tapped order. The list parameters are plain
     * List.toString output; for example, two cart items with only the first having an online
     * recipe give "[true, false]". Prescription titles come from the offers list and recipe
     * sources from the cart list, so the two lists can differ in length and order.
     */
    private fun trackSubmitOrderClicked(deliveryType: DeliveryType) {
        viewModelScope.launch {
            val cartData = cartUseCase.getCart()
            val cart = cartData.items
            val offers = cartData.offers
            val paymentParam = ParamPair(
                "payment_type",
                checkoutInteractor.getSelectedPayment().value.getDisplayName(deliveryType)
            )
            val deliveryParam = ParamPair(
                "delivery_type",
                deliveryType.toAnalyticsValue(checkoutInteractor.deliveryParams.value.interval?.express == true)
            )
            val prescriptionTypes = offers.map {
                PrescriptionType.getFromOffer(it.isPku, it.isRecipe, MedicineType.from(it.type)).title
            }
            val prescriptionParam = ParamPair("item_prescription_type", prescriptionTypes.toString())
            val recipeSources = cart.map { it.recipeSource }
            val recipeSourceParam = ParamPair("recipe_source", recipeSources.toString())
            val onlineRecipes = cart.map { it.recipe.isNotEmpty() }
            analytics.trackCategoryEvent(
                "Submit_Order_Clicked",
                arrayOf(
                    paymentParam,
                    deliveryParam,
                    prescriptionParam,
                    recipeSourceParam,
                    ParamPair("item_is_online_recipe", onlineRecipes.toString())
                ),
                listOf(EventTracker::class),
                true
            )
        }
    }

    /**
     * Shows progress before building the request. A null request stops here, and the builders post
     * their own error events where they have one. SBP sends nothing yet; the request waits for a
     * bank choice.
     */
    private fun makeOrder() {
        _progress.postValue(true)
        val request = createOrderRequest() ?: return
        // SBP needs a bank to be chosen before the order is sent
        if (checkoutInteractor.getSelectedPayment().value == PaymentType.Sbp) {
            pendingSbpRequest = request
            loadSbpBanks(request)
            return
        }
        sendOrder(request)
    }

    /**
     * Routing is checked in this order: TaldaVel first, whatever the delivery type; then SBP with
     * a non-blank deeplink; then pickup; otherwise completeOrder. For example, SBP with a blank
     * deeplink on delivery reaches completeOrder. Pickup goes straight to the thank page, so
     * neither completeOrder's progress reset nor its contactless event runs for it here.
     * checkPaymentStatus also calls this with the order payment answer.
     */
    private fun handleProceedOrder(proceedOrder: ProceedOrder) {
        val isPickup = checkoutInteractor.getSelectedDeliveryType().value == DeliveryType.PICKUP
        val paymentType = checkoutInteractor.getSelectedPayment().value
        val orderId = proceedOrder.orderId
        val deeplink = proceedOrder.paymentDeepLink
        // TaldaVel hands the order to sPayUseCase. Its callbacks lead to the thank page, the
        // deeplink error, or completeOrder.
        if (paymentType == PaymentType.TaldaVel) {
            viewModelScope.launch {
                sPayUseCase.handlePayment(
                    proceedOrder,
                    { args -> _thankPageEvent.postValue(Event(args)) },
                    { onTaldaVelDeeplinkError("", proceedOrder.orderId) },
                    { completeOrder(proceedOrder) }
                )
            }
            return
        }
        if (paymentType == PaymentType.Sbp && !deeplink.isBlank()) {
            openSbpDeeplink(deeplink, orderId)
            return
        }
        if (isPickup) {
            navigateToThankPage(proceedOrder, checkoutInteractor.getSelectedPayment().value)
            return
        }
        completeOrder(proceedOrder)
    }

    /**
     * Compares only city, street, house, apartment and entrance. A change in any other field does
     * not count as changed.
     */
    private fun isAddressChanged(oldAddress: Address, newAddress: Address): Boolean {
        return oldAddress.addressCity != newAddress.addressCity || oldAddress.addressStreet != newAddress.addressStreet ||
            oldAddress.addressHouse != newAddress.addressHouse || oldAddress.apartment != newAddress.apartment ||
            oldAddress.entrance != newAddress.entrance
    }

    /**
     * Used after a long pause. It passes false to the interval check, while the submit path passes
     * true. On failure it posts the address for editing, but only if one is set. On success it
     * posts the matching interval, if any.
     */
    private suspend fun validateDeliveryAddress() {
        val isValid = checkoutInteractor.checkDeliveryInterval(false, checkoutInteractor.getAmountState().value)
        if (!isValid) {
            val address = checkoutInteractor.deliveryParams.value.address
            if (address != null) {
                _addressEditEvent.postValue(Event(json.encodeToString(address)))
            }
        } else {
            val timeSlot = checkoutInteractor.findMatchingInterval()
            if (timeSlot != null) {
                _timeSlotEvent.postValue(Event(timeSlot))
            }
        }
    }

    /**
     * Submit-time check: the order is sent only when the interval check passes. On failure the
     * current address is encoded and posted for editing.
     */
    private suspend fun validateAndMakeDeliveryOrder() {
        val isValid = checkoutInteractor.checkDeliveryInterval(true, checkoutInteractor.getAmountState().value)
        if (!isValid) {
            val address = checkoutInteractor.deliveryParams.value.address
            _addressEditEvent.postValue(Event(json.encodeToString(address)))
        } else {
            makeOrder()
        }
    }

    /**
     * Posts the pickup error only when syncPickupInterval returns false.
     */
    private suspend fun validatePickup() {
        if (!checkoutInteractor.syncPickupInterval()) {
            _pickupErrorEvent.postValue(Event(Unit))
        }
    }

    /**
     * Logs the full request text, then places the order in a coroutine. On Success it clears the
     * stored bank list and tracks OrderCreatedEvent only when there is no payment URL. On Failure
     * a null exception is replaced by a RuntimeException. Results of any other type are ignored.
     */
    private fun sendOrder(request: OrderRequest) {
        logger.log(InfoMessage("Make order request: $request"))
        viewModelScope.launch {
            val result = repoOrder.placeOrder(request)
            if (result is Success) {
                checkoutInteractor.setBanks(emptyList())
                val proceedOrder = result.value
                if (proceedOrder.paymentUrl.isEmpty()) {
                    analytics.trackEvent(OrderCreatedEvent(proceedOrder.orderId))
                }
                // The bonus withdraw amount comes from the sent request, not from the server's
                // answer.
                onOrderCreated(proceedOrder, request.paymentRequest.spasiboWithdrawAmount)
            } else if (result is Failure) {
                val exception = result.exception
                onOrderError(exception ?: RuntimeException("default error"))
                checkoutInteractor.logError("Ошибка при оформлении", result.exception)
            }
        }
    }

    /**
     * bankSchema defaults to empty text when no bank is chosen. Any delivery type other than
     * DELIVERY or PICKUP gives null without posting an event.
     */
    private fun createOrderRequest(bankSchema: String = ""): OrderRequest? {
        return when (checkoutInteractor.getSelectedDeliveryType().value) {
            DeliveryType.DELIVERY -> createDeliveryOrderRequest(bankSchema)
            DeliveryType.PICKUP -> createPickupOrderRequest(bankSchema)
            else -> null
        }
    }

    /**
     * Every bank string from the status answer becomes both the id and the schema. For example, 8
     * banks from the server means 8 are stored and the first 5 are shown. On Failure the order is
     * sent without a bank choice, with progress still shown.
     */
    private fun loadSbpBanks(request: OrderRequest) {
        viewModelScope.launch {
            val result = repoOrder.getOrderStatus(null)
            if (result is Success) {
                val sbpBanks = SbpBanks(result.value.banks.map { Bank(id = it, bankSchema = it) })
                val shownBanks = sbpBanks.copy(banks = sbpBanks.banks.take(5))
                checkoutInteractor.setBanks(sbpBanks.banks)
                _sbpBanksEvent.postValue(Event(shownBanks))
                _progress.postValue(false)
            } else if (result is Failure) {
                sendOrder(request)
            }
        }
    }

    /**
     * Updates only a saved address with the same id whose compared fields differ. An address with
     * no saved match is not added.
     */
    private suspend fun syncAddress() {
        val address = checkoutInteractor.deliveryParams.value.address ?: return
        val savedAddress = repoUser.getAddresses().firstOrNull { it.id == address.id }
        if (savedAddress != null && isAddressChanged(savedAddress, address)) {
            repoUser.updateAddress(address)
        }
    }

    /**
     * Compares by fullAddress. When no fast-delivery address is stored, the comparison is with
     * null, so the address is always written.
     */
    private suspend fun saveFastDeliveryAddress() {
        val address = checkoutInteractor.deliveryParams.value.address
        if (address != null) {
            val fastDeliveryAddress = repoFastDelivery.getAddress()
            if (fastDeliveryAddress?.fullAddress != address.fullAddress) {
                repoFastDelivery.setAddress(address)
            }
        }
    }

    /**
     * Pickup and delivery keep separate saved payment types. Only the one for the current delivery
     * type is written.
     */
    private fun savePaymentType() {
        val isPickup = checkoutInteractor.getSelectedDeliveryType().value == DeliveryType.PICKUP
        val paymentType = checkoutInteractor.getSelectedPayment().value
        if (isPickup) {
            repoDelivery.savePickupPaymentType(paymentType.id)
            return
        }
        repoDelivery.saveDeliveryPaymentType(paymentType.id)
    }

    /**
     * There are three outcomes. With a valid address and an interval that has a start, the
     * interactor builds the request. With a valid address but no usable interval, both are posted
     * as JSON for correction. With a null or invalid address, it returns null without posting
     * anything.
     */
    private fun createDeliveryOrderRequest(bankSchema: String): OrderRequest? {
        val address = checkoutInteractor.deliveryParams.value.address
        val timeSlot = checkoutInteractor.deliveryParams.value.interval
        val isAddressValid = address != null && address.isValid()
        if (isAddressValid && timeSlot != null && timeSlot.hasFrom()) {
            return checkoutInteractor.buildOrderRequest(bankSchema)
        }
        if (isAddressValid) {
            val addressJson = json.encodeToString(address)
            val timeSlotJson = timeSlot?.let { json.encodeToString(it) } ?: ""
            _addressErrorEvent.postValue(Event(addressJson to timeSlotJson))
        }
        return null
    }

    /**
     * Saves the cart's pickup point id, but only for pickup orders that have a point set.
     */
    private fun savePickupPoint() {
        if (checkoutInteractor.getSelectedDeliveryType().value == DeliveryType.PICKUP) {
            val storeId = checkoutInteractor.getCartState().value.pickupPoint?.id
            if (storeId != null) {
                repoDelivery.setSelectedPointId(storeId)
            }
        }
    }

    /**
     * Runs after the order is placed. It syncs the saved address, stores the fast-delivery address
     * (only for delivery), then saves the payment type and the pickup point. The last two choose
     * by delivery type themselves.
     */
    private suspend fun saveCheckoutData() {
        syncAddress()
        if (checkoutInteractor.getSelectedDeliveryType().value == DeliveryType.DELIVERY) {
            saveFastDeliveryAddress()
        }
        savePaymentType()
        savePickupPoint()
    }

    /**
     * Pairs cart items with offers by id and skips items that have no offer. The line total is
     * price times amount; for example, price 150 and amount 2 give 300.
     */
    private suspend fun trackNeonPurchase(orderId: Int, cart: List<CartItem>, offers: List<OfferRepo>) {
        val items = ArrayList<NeonItem>()
        val offersById = offers.associateBy { it.id }
        for (item in cart) {
            val offer = offersById[item.id]
            if (offer != null) {
                items.add(NeonItem(offer.id, item.amount, item.price * item.amount, offer.ean))
            }
        }
        neon.submit(orderId, items, hasPrescriptionItems())
    }

    /**
     * Each cart item takes the first offer with the same id. When there is none, the offer flags
     * are false. A null bonus amount is sent as empty text. isFirstOrder reflects the count from
     * when the screen opened.
     */
    private suspend fun trackPurchase(
        orderId: Int,
        order: OrderDetails,
        cart: List<CartItem>,
        offers: List<OfferRepo>,
        spasiboAmount: Int?
    ) {
        val promoCode = repoOrder.getPromoCodes().firstOrNull() ?: ""
        val isPrime = repoUser.getUser().sberPrime.active
        val bnplAvailable = checkoutInteractor.isPaymentAllowed(PaymentType.Bnpl)
        val items = cart.map { item ->
            val offer = offers.firstOrNull { item.id == it.id }
            EcommerceItem.create(
                id = item.id.toString(),
                name = item.name,
                price = item.price,
                fullPrice = item.basePrice,
                amount = item.amount,
                offerRepo = offer,
                isFastDeliveryAvailable = repoFastDelivery.isSelected(),
                isVmt = offer?.isVMT ?: false,
                isIsg = offer?.isShelfLifeExpired ?: false,
                isStm = offer?.isSTM ?: false,
                hasAlcohol = offer?.hasAlcohol ?: false
            )
        }
        analytics.trackEcommerceEvent(
            EcommerceEvent(
                ecommerceEventEnum = AnalyticsManager.EcommerceAction.ECOMMERCE_PURCHASE,
                cartList = items,
                orderId = orderId,
                orderPrice = order.price,
                promoCode = promoCode,
                isFirstOrder = isFirstOrder,
                deliveryData = checkoutInteractor.getEcomDeliveryData(),
                userInfo = UserInfo(hasSberPrime = isPrime),
                isInstallmentAvailable = bnplAvailable,
                sberBonus = spasiboAmount?.toString() ?: ""
            )
        )
    }

    /**
     * Sends nothing when the interactor has no analytics name for the selected payment.
     */
    private fun trackPaymentTypeConfirmed() {
        val paymentName = checkoutInteractor.getPaymentAnalyticsName(checkoutInteractor.getSelectedPayment().value)
        if (paymentName != null) {
            analytics.trackCategoryEvent(
                "choose_payment_type_confirm",
                arrayOf(ParamPair(paymentName)),
                isImmediate = true
            )
        }
    }

    /**
     * Hides progress, and sends the contactless delivery event with the order id when contactless
     * delivery is selected, before the thank page is posted.
     */
    private fun completeOrder(proceedOrder: ProceedOrder) {
        _progress.postValue(false)
        if (checkoutInteractor.deliveryParams.value.isContactless) {
            analytics.trackCategoryEvent(
                "order_delivery",
                arrayOf(ParamPair("contactless_delivery", proceedOrder.orderId.toString())),
                isImmediate = true
            )
        }
        navigateToThankPage(proceedOrder, checkoutInteractor.getSelectedPayment().value)
    }

    /**
     * The payment type is given by the caller, and the payment URL comes from the order answer.
     */
    private fun navigateToThankPage(proceedOrder: ProceedOrder, paymentType: PaymentType) {
        val orderId = proceedOrder.orderId
        val type = getThankPagePaymentType(paymentType, proceedOrder.paymentUrl)
        _thankPageEvent.postValue(Event(ThankPageArgs(orderId, type)))
    }

    /**
     * An empty pickup items list stops the order. The cart ids, the pickup point (empty text when
     * null) and the header names are logged through onOrderError, which also hides progress and
     * posts the error. Otherwise the interactor builds the request.
     */
    private fun createPickupOrderRequest(bankSchema: String): OrderRequest? {
        val pickupPoint = checkoutInteractor.getCartState().value.pickupPoint
        if (checkoutInteractor.getPickupItems().isEmpty()) {
            val cart = repoCart.getCartItems().joinToString(prefix = "[", postfix = "]") {
                it.id.toString()
            }
            // Only header names are logged, their values may hold credentials
            val headers = repoCommon.getHeaders().keys.joinToString(prefix = "[", postfix = "]")
            val point = pickupPoint?.toString() ?: ""
            onOrderError(
                CheckoutDefaultError("empty info"),
                "pickupInfo is null cart = $cart pickupPoint = $point headers = $headers"
            )
            return null
        }
        return checkoutInteractor.buildPaymentOrder(bankSchema)
    }

    private fun showSpasiboError() {
        _spasiboErrorEvent.postValue(Event(Unit))
    }

    /**
     * The purchase event is sent only when order tracking returns Success. Failure and Loading
     * skip it, but the "order"/"success" event is sent in every case.
     */
    private suspend fun onOrderSuccess(
        orderId: Int,
        offers: List<OfferRepo>,
        cart: List<CartItem>,
        spasiboAmount: Int?
    ) {
        trackPaymentTypeConfirmed()
        val isPrime = repoUser.getUser().sberPrime.active
        when (val result = repoOrder.getOrderTracking(orderId)) {
            is Failure, Loading -> Unit
            is Success -> trackPurchase(orderId, result.value, cart, offers, spasiboAmount)
        }
        analytics.trackCategoryEvent("order", arrayOf(ParamPair("success")), isImmediate = true)
    }

    /**
     * An empty cart gives false. Any single item that is byRecipe, recipeOnly or has a recipe type
     * other than NO_RECIPE gives true.
     */
    suspend fun hasPrescriptionItems(): Boolean {
        val cart = cartUseCase.getCart().items
        return cart.any {
            it.byRecipe || it.recipeOnly || it.recipeType != RecipeType.NO_RECIPE
        }
    }

    /**
     * isApplied needs both the caller's flag and useBonuses being exactly true. A null useBonuses
     * counts as false.
     */
    fun trackBonusesInfo(isBonusesEnabled: Boolean) {
        viewModelScope.launch {
            val state = spasiboBonusesState
            // Any state other than a balance, including an unset one, is reported as 0.
            val bonusesSpent = (if (state is SpasiboState.BalanceInfo) state.balance else 0).toString()
            val bonusBalance = repoUser.getUser().branoNex.balance.toInt().toString()
            val isApplied = isBonusesEnabled && checkoutInteractor.getSberBonusesState().value.useBonuses == true
            analytics.trackEvent(BonusesInfoEvent(bonusesSpent, bonusBalance, isApplied))
        }
    }

    /**
     * The flag is checked and cleared before the first suspending call, so only the first call
     * tracks; later calls return at once. The auth type becomes the AuthType entry with the same
     * code, or null when none matches, while the category event sends the raw value. An item with
     * no offer gets the NO_RECIPE prescription title.
     */
    fun onCheckoutStarted(isBnplAvailable: Boolean) {
        viewModelScope.launch {
            if (!shouldTrackCheckoutBegin) {
                return@launch
            }
            shouldTrackCheckoutBegin = false
            val cartData = cartUseCase.getCart()
            val offers = cartData.offers
            val cart = cartData.items
            val city = repoRegions.getCurrentRegion()?.name ?: ""
            val isFastDelivery = repoFastDelivery.isSelected()
            val isPrime = repoUser.getUser().sberPrime.active
            val authType = repoUser.getLastLoginMethod()
            val authInfo = AuthType.entries.firstOrNull { it.code == authType }
            checkoutItems = cart.map { item ->
                val offer = offers.firstOrNull { item.id == it.id }
                EcommerceItem.create(
                    id = item.id.toString(),
                    name = item.name,
                    price = item.price,
                    fullPrice = item.basePrice,
                    amount = item.amount,
                    offerRepo = offer,
                    isFastDeliveryAvailable = isFastDelivery,
                    isByOnlineRecipe = item.recipe.isNotEmpty(),
                    isVmt = offer?.isVMT ?: false,
                    isIsg = offer?.isShelfLifeExpired ?: false,
                    isStm = offer?.isSTM ?: false,
                    hasAlcohol = offer?.hasAlcohol ?: false,
                    recipeSource = item.recipeSource,
                    prescriptionType = offer?.let {
                        PrescriptionType.getFromOffer(it.isPku, it.isRecipe, MedicineType.from(it.type)).title
                    } ?: PrescriptionType.NO_RECIPE.title
                )
            }
            // checkoutItems is assigned above, before this launch, so the begin-checkout event
            // sends these items.
            trackBeginCheckout(UserInfo(city, isPrime, authInfo), isBnplAvailable)
            logger.log(InfoMessage("Checkout began: $checkoutItems"))
            analytics.trackCategoryEvent(
                "\u0421heckout_Began",
                arrayOf(
                    ParamPair("selected_city", city),
                    ParamPair("prime", isPrime),
                    ParamPair("authorization_type", authType)
                ),
                listOf(EventTracker::class),
                true
            )
        }
    }

    fun trackCheckoutOpened() {
        analytics.trackEvent(CheckoutOpenedEvent())
    }

    /**
     * Hides progress and posts GooglePayException.
     */
    fun onGooglePayError() {
        _progress.postValue(false)
        _errorEvent.postValue(Event(GooglePayException))
    }

    /**
     * Null payment data does nothing and leaves progress as it is. When no token can be extracted,
     * setPaymentData is skipped but the order is still made.
     */
    fun onGooglePayDataReceived(paymentData: PaymentData?) {
        if (paymentData != null) {
            GooglePayHelper.extractToken(paymentData)?.let(checkoutInteractor::setPaymentData)
            makeOrder()
        }
    }

    /**
     * On every tap it posts the submit event and sends submit analytics before any checks. The
     * order goes ahead only when the interactor's validation text is blank and all three contact
     * checks pass. Recipient validation is posted but does not decide the outcome. Either way, the
     * checkout_submit_order_clicked event is sent at the end.
     */
    fun onSubmitOrderClicked() {
        _submitClickedEvent.postValue(Event(Unit))
        trackSubmitOrderClicked(checkoutInteractor.getSelectedDeliveryType().value)
        val nameError = NameValidator.validateNameResult(checkoutInteractor.getDeliveryParamsState().value.firstName)
        val phoneError = PhoneValidator.validatePhone(checkoutInteractor.getDeliveryParamsState().value.phone)
        val emailError = EmailValidator.validateEmailResult(checkoutInteractor.getDeliveryParamsState().value.email)
        val contactErrors = mapOf(
            ContactField.EMAIL to emailError,
            ContactField.PHONE to phoneError,
            ContactField.NAME to nameError
        )
        // For example, an invalid email alone leaves one non-null value, so the errors are posted
        // and no order is sent.
        val isContactsValid = contactErrors.values.filterNotNull().isEmpty()
        if (!isContactsValid) {
            _contactErrorsEvent.postValue(ContactErrors(contactErrors))
            checkoutInteractor.contactErrorEvents.tryEmit(Event(true))
        }
        _recipientValidationEvent.postValue(
            RecipientValidation(
                NameValidator.validateNameResult(checkoutInteractor.getOrderInfoState().value.name),
                PhoneValidator.validatePhone(checkoutInteractor.getOrderInfoState().value.phone)
            )
        )
        val validationError = checkoutInteractor.getValidationErrors()
        if (validationError.isBlank() && isContactsValid) {
            viewModelScope.launch {
                // Google Pay is checked before the delivery type, so no interval check runs before
                // the Google Pay request. The order is made later in onGooglePayDataReceived. This
                // branch requires non-null order details.
                if (checkoutInteractor.getSelectedPayment().value == PaymentType.GooglePay) {
                    val amount = checkoutInteractor.getAmountState().value
                    val config = checkoutInteractor.getOrderDetails()!!
                    _googlePayEvent.postValue(Event(amount to config.merchant))
                } else if (checkoutInteractor.getSelectedDeliveryType().value == DeliveryType.DELIVERY) {
                    validateAndMakeDeliveryOrder()
                } else {
                    makeOrder()
                }
            }
        } else {
            // When the text is blank and only the contacts failed, dropLast(1) of empty text posts
            // an empty string.
            _validationErrorEvent.postValue(Event(validationError.dropLast(1)))
        }
        analytics.trackCategoryEvent(
            "checkout_submit_order_clicked",
            arrayOf(
                ParamPair(
                    "payment_type",
                    checkoutInteractor.getSelectedPayment().value.getDisplayName(checkoutInteractor.getSelectedDeliveryType().value)
                ),
                ParamPair("delivery_type", checkoutInteractor.getSelectedDeliveryType().value.name)
            )
        )
    }

    /**
     * handleProceedOrder calls this with an empty deeplink. The thank page is posted with a
     * payment type that has a null URL.
     */
    fun onTaldaVelDeeplinkError(deeplink: String, orderId: Int) {
        logger.logError(LogErrorType.PaymentError("Wrong deeplink for SberApp: $deeplink"))
        _thankPageEvent.postValue(Event(ThankPageArgs(orderId, ThankPagePaymentType.SberOnline(null))))
    }

    /**
     * The URL is always empty here, so card-like types reach the thank page without a payment
     * link.
     */
    fun showThankPage(orderId: Int = lastOrderId) {
        _thankPageEvent.postValue(
            Event(ThankPageArgs(orderId, getThankPagePaymentType(checkoutInteractor.getSelectedPayment().value, "")))
        )
    }

    /**
     * Logs the bad deeplink, then posts the SBP thank page with a null URL for the given order.
     */
    fun onSbpDeeplinkError(deeplink: String, orderId: Int) {
        logger.logError(LogErrorType.PaymentError("Wrong deeplink for SBP: $deeplink"))
        _thankPageEvent.postValue(Event(ThankPageArgs(orderId, ThankPagePaymentType.Sbp(null))))
    }

    fun onSPayClicked() {
        // Taps while TaldaVel is not ready are ignored.
        if (sPayState.value is SPayState.InProgress) {
            sPayReadyFlow.tryEmit(Event(true))
        }
    }

    /**
     * Reads the selected payment before the request. On success the payment answer is routed again
     * through handleProceedOrder, which may open a deeplink again. On failure the thank page is
     * posted with an empty URL.
     */
    fun checkPaymentStatus(orderId: Int = lastOrderId) {
        viewModelScope.launch {
            val paymentType = checkoutInteractor.getSelectedPayment().value
            repoOrder.getOrderPayment(orderId)
                .onSuccess { handleProceedOrder(it) }
                .onFailure {
                    val type = getThankPagePaymentType(paymentType, "")
                    _thankPageEvent.postValue(Event(ThankPageArgs(orderId, type)))
                }
        }
    }

    /** The make-order bar is the way to pay unless the chosen payment has its own button (installment). */
    fun isPaySectionShown(): Boolean = checkoutInteractor.getSelectedPayment().value != PaymentType.Installment

    /** The service fee the form shows (null: none). */
    var serviceFee: Double? = null

    /**
     * A null fee does nothing. The event is emitted only while repoUser reports the info as not
     * yet shown, and that flag is then set.
     */
    fun onServiceFeeShown(serviceFeePrice: Double?) {
        if (serviceFeePrice != null && !repoUser.isServiceFeeInfoShown()) {
            serviceFeeFlow.tryEmit(Event(true))
            repoUser.setServiceFeeInfoShown()
        }
    }

    /**
     * Shows progress, then prefers the pending request and replaces only its payment schema. When
     * there is no pending request, a new request is built with the schema. If that also gives
     * null, nothing is sent.
     */
    fun onSbpBankSelected(schema: String) {
        _progress.postValue(true)
        val request = pendingSbpRequest
        if (request != null) {
            sendOrder(request.copy(paymentRequest = request.paymentRequest.copy(schema = schema)))
            return
        }
        val newRequest = createOrderRequest(schema)
        if (newRequest != null) {
            sendOrder(newRequest)
        }
    }

    fun setBonusesState(bonusesState: BonusesState) {
        this.bonusesState = bonusesState
    }

    /**
     * The bonus analytics methods report a balance only after this has been called with a
     * BalanceInfo state.
     */
    fun setSpasiboBonusesState(bonusesState: SpasiboState) {
        spasiboBonusesState = bonusesState
    }

    /**
     * Detaches the callback from the interactor before the base cleanup.
     */
    override fun onCleared() {
        checkoutInteractor.setCallback(null)
        super.onCleared()
    }

    /**
     * Records wall-clock time. onResume measures the pause from this value.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pausedAt = Instant.now()
    }

    /**
     * ChronoUnit.MINUTES.between counts whole minutes. A pause from 12:00:00 to 12:05:30 gives 5
     * and counts as expired, while 12:00:00 to 12:04:59 gives 4. pausedAt is cleared first, so
     * each pause is checked once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val pauseTime = pausedAt ?: return
        val isExpired = ChronoUnit.MINUTES.between(pauseTime, Instant.now()) >= 5L
        pausedAt = null
        if (isExpired) {
            // Delivery and pickup data may be outdated after a long pause
            val timeSlot = checkoutInteractor.deliveryParams.value.interval
            // The delivery check runs only when the interval has a start. The pickup check runs
            // only when a pickup point is set, and both can run after the same pause.
            if (timeSlot != null && timeSlot.hasFrom()) {
                viewModelScope.launch {
                    validateDeliveryAddress()
                }
            }
            if (checkoutInteractor.getCartState().value.pickupPoint != null) {
                viewModelScope.launch {
                    validatePickup()
                }
            }
        }
    }

    companion object
}
