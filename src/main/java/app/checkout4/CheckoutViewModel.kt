/*
 * Holds the checkout form's state in MutableStateFlows for delivery type, address and interval,
 * pickup point, recipient, payment choice and bonuses, which screens read and write through
 * getters, and turns that state into an OrderBaseSource request. Delivery orders go through
 * checkDeliveryInterval, which caches fresh intervals, the logistic scheme id and the total, and
 * then through buildOrderRequest; pickup orders go through syncPickupInterval and
 * buildPaymentOrder. Payment eligibility combines the delivery choice, recipe-only cart items, the
 * bonus interactor's auth state and remote-config flags. The e-recipe check emits a RecipeStatus
 * into paymentStatus, which isErMoPayment reads back, and getValidationErrors gathers localized
 * messages for unfinished fields.
 */
package app.checkout4

import app.user.model.SavedAddress
import app.bank.Bank
import app.user.model.UserState
import analytics4.AnalyticsManager
import app.App
import cart.offers.AvcInteractor
import app.cart.CartRepository
import app.promo2.Cart
import app.promo2.InstallmentRepo
import app.cart.model.CartItem
import checkoutstate.BonusSettings
import checkoutstate.CustomerState
import checkoutstate.DeliveryState
import checkoutstate.FloorState
import checkoutstate.PickupState
import checkoutstate.RecipientState
import checkoutstate.SberBonusState
import checkoutstate.SberBonusesState
import checkoutstate.SberPayState
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import delivery.model.Interval
import erecipe.RecipeStatus
import erecipe.RecipeType
import app.format.errorMessageOf
import analytics3.EcommerceDeliveryData
import analytics3.ParamPair
import app.pickuppoints.cache.DeliveryIntervalSource
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import status.CheckoutStatus
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import app.order.repo.GooglePayConfigRepo as GooglePayConfig
import app.order.repo.OrderBaseSource
import app.order.repo.OrderCartItemRepo
import app.order.repo.OrderDeliveryRepo
import app.order.repo.OrderLoyaltyProgramRepo
import ru.sylalio.lanmenix.core.data.model.order.UserOrderRepo
import app.order.repo.PaymentResponse
import app.order.repo.PaymentType
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.order.repo.PaymentTypeRequestRepo
import app.order.repo.OrderBranoNexRepo
import app.order.repo.RecipientModel
import app.checkout2.OrderRepository
import pickup.splitItemsByPickup
import regions.data.RegionRepository
import app.analytics4.AppMetricaReporter
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import app.payment2.CartErrorHandler
import usecase.DeliveryERecipeUseCase
import usecase.ERecipeEnabledUseCase
import usecase.ForceCartUpdateUseCase
import app.pelsara.SberBonusesInteractor
import app.pelsara.UserRepository
import app.validation.NameValidator
import app.validation.PhoneValidator

/**
 * Most getters hand out the MutableStateFlow itself rather than a read-only view, so a caller can
 * write the state as well as observe it.
 */
class CheckoutViewModel(
    private val   app: App,
    private val   repoUser: UserRepository,
    private val   repoOrder: OrderRepository,
    private val   repoCart: CartRepository,
    private val   repoRegions: RegionRepository,
    private val   avcInteractor: AvcInteractor,
    private val   intervalsInteractor: DeliveryIntervalSource,
    private val   eRecipeEnabledUseCase: ERecipeEnabledUseCase,
    private val   deliveryERecipeUseCase: DeliveryERecipeUseCase,
    private val   forceCartUpdateUseCase: ForceCartUpdateUseCase,
    private val   analytics: AnalyticsManager,
    private val   sberBonusesInteractor: SberBonusesInteractor,
    private val   frc: RemoteConfig,
    private val   sPay: CartErrorHandler
) {

    private var paymentData: PaymentToken? = null
    private var saveCardChecked: Boolean = false
    private var ecomDeliveryData: EcommerceDeliveryData? = null


    /**
     * Written by checkDeliveryInterval on a successful interval check and by setTotalAmount, and
     * read back through getTotalAmount.
     */
    private var totalAmount:Double = 0.0
    var isEcomEnabled: Boolean = false

    private var orderDetails: GooglePayConfig? = null
    /**
     * Receives the logisticSchemeId from the latest successful checkDeliveryInterval.
     */
    private var orderNumber = ""
    /**
     * Cache of the intervals from the last successful checkDeliveryInterval. findMatchingInterval
     * searches it, so it stays empty and that lookup returns null until a check has succeeded.
     */
    private var intervals = listOf<Interval>()

    /**
     * Starts as Initial. processTaldaVelFlow replaces it with Required(ER_MO) or NotRequired.
     */
    private val paymentStatus = MutableStateFlow<RecipeStatus>(RecipeStatus.Initial)

    private val paymentParams = MutableStateFlow(CustomerState())
    private val channel = MutableSharedFlow<Any>()

    private val checkoutState = MutableStateFlow(RecipientState())
    val deliveryParams = MutableStateFlow(DeliveryState())

    private val cartInfoReadState = MutableStateFlow(PickupState())

    /**
     * Joins the two titles with a space only when both are non-blank. For example, "A" and "B"
     * give "A B", while a blank on either side gives "". distinctUntilChanged keeps the same
     * string from being re-emitted when an unrelated field of either state changes.
     */
    private val titleState = combine(deliveryParams, cartInfoReadState) { delivery, cart ->
        if (delivery.title.isNotBlank() && cart.title.isNotBlank()) {
            "${delivery.title} ${cart.title}"
        } else ""
    }.distinctUntilChanged()

    /**
     * ERROR acts as "no delivery type chosen": getValidationErrors reports it and
     * submitAvailability stays false while it holds.
     */
    private val selectedDeliveryType = MutableStateFlow(DeliveryType.ERROR)

    // Data for payment methods
    private val paymentAvailabilityState = MutableStateFlow(BonusSettings())

    private val errorState = MutableStateFlow(FloorState())
    /**
     * NoPayment acts as "no method chosen" in the same way for validation and submitAvailability.
     */
    private val _selectedPayment = MutableStateFlow<PaymentTypeEnum2>(PaymentTypeEnum2.NoPayment)

    private val installmentState = MutableStateFlow(InstallmentRepo())

    private val cartFlow = MutableStateFlow(Cart())
    // State for Sber Bonuses and TaldaVel
    private val _sberBonuses = MutableStateFlow(SberBonusesState())
    private val _taldaVel = MutableStateFlow(SberPayState())
    private val sberBonusState = MutableStateFlow(SberBonusState())

    private val _bonusAmount  = MutableStateFlow(0.0)
    private val _orderAmount  = MutableStateFlow(0.0)
    private var banks = listOf<Bank>()

    fun getOrderDetails(): GooglePayConfig? = orderDetails
    fun setOrderDetails(orderDetails: GooglePayConfig?) {
        this.orderDetails = orderDetails
    }
    fun getSelectedPayment() = _selectedPayment
    /**
     * Looks the selected tab up among the payments from paymentAvailabilityState. A null result
     * makes both order builders return null.
     */
    fun getSelectedPaymentInfo(): PaymentResponse? {
        return _selectedPayment.value.findPayment(paymentAvailabilityState.value.payments)
    }

    private val getDiscount = MutableStateFlow<Any?>(null)

    /**
     * Sends a separate recipient only when the "another recipient" option is on. Otherwise null
     * means the order goes to the user from createOrderUser.
     */
    private fun getSelectedCardInfo(): RecipientModel? {
        return if (checkoutState.value.isAnotherRecipient) {
            RecipientModel(
                name = checkoutState.value.name,
                phone = checkoutState.value.phone
            )
        } else {
            null
        }
    }

    /**
     * Paired with setAnotherRecipient, which writes through repoOrder.setOrderSortType.
     */
    fun getLastRecipient(): RecipientModel? = repoOrder.getOrderSortType()


    fun getEcomDeliveryData(): EcommerceDeliveryData? = ecomDeliveryData

    fun setEcomDeliveryData(ecomDeliveryData: EcommerceDeliveryData) {
        this.ecomDeliveryData = ecomDeliveryData
    }

    fun setPaymentData(paymentData: PaymentToken) {
        this.paymentData = paymentData
    }

    fun setSaveCardChecked(checked: Boolean) {
        saveCardChecked = checked
    }

    fun getTotalAmount(): Double = totalAmount

    fun setAnotherRecipient(anotherRecipient: RecipientModel) {
        repoOrder.setOrderSortType(anotherRecipient)
    }

    private fun isTaldaVelSdkEnabled() = frc.getBoolean(RemoteConfigKey.RC_IS_TALDAVEL_SDK_ENABLED)

    fun setBanks(banks: List<Bank>) {
        this.banks = banks
    }

    /**
     * Two derived conditions drive most branches. isPossibleDelivery holds for courier delivery or
     * for pickup at a point that is cash-only or lacks online payment. isPossiblePay adds carts
     * with no recipe-only item. Example: pickup at a point with online payment plus one
     * recipe-only item makes isPossiblePay false, so OnlineCard and TaldaVel are refused. An
     * unauthorized bonus user is refused every method.
     */
    fun isPaymentAllowed(payment: PaymentTypeEnum2): Boolean {
        val isDelivery = selectedDeliveryType.value == DeliveryType.DELIVERY
        val isPickupWithAddress = selectedDeliveryType.value == DeliveryType.PICKUP &&
                cartInfoReadState.value.pickupPoint != null &&
                (cartInfoReadState.value.pickupPoint!!.cashOnly || !cartInfoReadState.value.pickupPoint!!.isOnlinePaymentAvailable)

        // Despite the name, this checks cart items. For pickup it sees only the items available at
        // the chosen point.
        val isAnyItemOfRecipe = getAvailableIntervals().any { it.recipeOnly }

        val isPossibleDelivery = isDelivery || isPickupWithAddress
        val isPossiblePay = isPossibleDelivery || !isAnyItemOfRecipe

        return when {
            !sberBonusesInteractor.isAuthorized() -> false
            payment == PaymentTypeEnum2.OnlineCard -> isPossiblePay
            payment == PaymentTypeEnum2.TaldaVel -> isPossiblePay && sberBonusesInteractor.isTaldaVelVisible()
            payment == PaymentTypeEnum2.Installment -> false
            // Cash is offered only for pickup at a cash-only or offline point when the cart holds
            // a recipe-only item. Courier delivery never allows it.
            payment == PaymentTypeEnum2.CashOnDelivery -> {
                when {
                    selectedDeliveryType.value == DeliveryType.DELIVERY -> false
                    isPickupWithAddress && isAnyItemOfRecipe -> true
                    else -> false
                }
            }
            payment == PaymentTypeEnum2.NoPayment -> false
            payment is PaymentTypeEnum2.SavedCardBinding -> true
            payment is PaymentTypeEnum2.Bnpl -> false
            payment is PaymentTypeEnum2.Sbp -> false
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The full name is trimmed, so a missing last name leaves no trailing space. Id and email come
     * from the stored user, while name and phone come from the form's CustomerState.
     */
    private fun createOrderUser(): UserOrderRepo {
        return UserOrderRepo(
            id = repoUser.getUser().userId,
            name = "${paymentParams.value.firstName} ${paymentParams.value.lastName}".trim(),
            phone = paymentParams.value.phone,
            email = repoUser.getUser().email
        )
    }

    /** Checkout process **/

    suspend fun loadDeliveryInterval(address: SavedAddress?): Interval? {
        // Without an address that has both text and coordinates, no interval request is made.
        if (address == null || !address.hasAddressAndCoordinates()) return null

        return when (val result = intervalsInteractor.getPickupDatesForDate(address)) {
            is Success -> result.value.intervals.firstOrNull()
            else -> null
        }
    }

    suspend fun isPaymentReady(): Boolean {
        val user = repoUser.getUser()
        val cityState = repoRegions.getCurrentRegion()
        // Sum of totalPrice over all cart items. The check below rejects zero, negatives and NaN,
        // because !(x > 0.0) is true for each of them.
        val loyalty = repoCart.getCartItems().sumOf { it.totalPrice }

        // Only an explicit true counts. A missing region or missing features disables payment.
        val deliveryPossibility = cityState?.features?.isUserCardsAvailable == true
        // This is true when the profile is being removed, despite its name.
        val activeProfile = user.removingDate.time > 0

        if (activeProfile  || !deliveryPossibility) {
            return false
        }

        if (!(loyalty > 0.0)) {
            return false
        }

        return true
    }

    /**
     * On success, stores finalAmount, the scheme id and the fresh intervals for later calls such
     * as findMatchingInterval, then reports whether the chosen interval is still offered. When
     * isRecommended is false, both sides are compared with price forced to 0.0, so only a price
     * change is ignored. Example: the chosen interval costs 150 and the fresh one costs 200 with
     * the same other fields. Non-recommended gives true, recommended gives false. A missing
     * address or interval returns false without any request.
     */
    suspend fun checkDeliveryInterval(isRecommended: Boolean, finalAmount: Double): Boolean {
        val address = deliveryParams.value.address ?: return false
        val interval = deliveryParams.value.interval ?: return false

        return when (val response = intervalsInteractor.getPickupDatesForDate(address)) {
            is Success -> {
                totalAmount = finalAmount
                orderNumber = response.value.logisticSchemeId
                intervals = response.value.intervals
                val newIntervals = response.value.intervals.map { newInterval ->
                    if (isRecommended) {
                        newInterval
                    } else {
                        newInterval.copy(price = 0.0)
                    }
                }
                if(isRecommended){
                    newIntervals.contains(interval)
                }else{
                    newIntervals.contains(interval.copy(price = 0.0))

                }
            }

            else -> false
        }
    }

    /**
     * The interval's own price is charged only below its freeFrom threshold, and deliveryPrice is
     * always added. Example: freeFrom 2000, cart 1500, price 199, deliveryPrice 50 gives 249. A
     * cart of 2500 gives 50. The result is a new Interval built from from, to and that sum.
     */
    fun addDeliveryFee(interval: Interval, deliveryPrice: Double): Interval {
        val cartAmount = avcInteractor.getTotalPrice()
        val fee = if (cartAmount < interval.freeFrom) interval.price else 0.0
        return Interval(interval.from, interval.to, fee + deliveryPrice)
    }

    /**
     * Matches on the start time alone against the cached intervals. It returns the fresh interval
     * only when its price differs from the chosen one, and otherwise returns null.
     */
    fun findMatchingInterval(): Interval? {
        val currentInterval = deliveryParams.value.interval
        val newInterval = intervals.find { it.from == currentInterval?.from }
        return if (currentInterval != null && newInterval != null && currentInterval.price != newInterval.price) {
            newInterval
        } else {
            null
        }
    }

    /**
     * Re-fetches pickup dates and finds the chosen slot by id. If both the old and the fresh slot
     * are in-one-hour, the fresh slot replaces pickupInfo in cartInfoReadState and the result is
     * true. Any other found slot passes only when its clientPickupDate equals the old one, and a
     * null fresh date gives false. No pickup info, a missing slot or a failed request all give
     * false.
     */
    suspend fun syncPickupInterval(): Boolean {
        var status = false
        val pickupInfo = cartInfoReadState.value.pickupInfo ?: return status
        when (val dates = intervalsInteractor.getPickupDates(false)) {

            is Success -> {
                val found = dates.value.firstOrNull { it.id == pickupInfo.id }

                when {
                    found != null && found.inOneHour && pickupInfo.inOneHour -> {
                        status = true
                        with(cartInfoReadState) { value = value.copy(pickupInfo = found) }

                    }

                    found != null -> {
                        status =
                            found.clientPickupDate?.isEqual(pickupInfo.clientPickupDate) ?: false
                    }

                    else -> status = false
                }
            }

            else -> status = false
        }
        return status
    }

    fun hasSavedCards() = repoUser.isSaveCardEnabled()

    fun clearSavedCards() {
        // The preference is cleared only while the card-token flag is on. With the flag off it is
        // left untouched.
        if(frc.getBoolean(RemoteConfigKey.RC_IS_CARD_TOKENS_ENABLED)){
            repoUser.setSaveCardEnabled(false)
        }
    }

    /**
     * Persists the checkbox and reports it to analytics, with status "true" or "false".
     */
    fun onSaveCardChecked(checked: Boolean) {
        repoUser.setSaveCardEnabled(checked)
        analytics.trackCategoryEvent(
            "save_card_checkbox_clicked",
            arrayOf(
                ParamPair("status", checked.toString()),
            )
        )
    }

    /**
     * The interactor receives the raw value, null included, while the state flow maps null to 0.0.
     */
    fun setBonusAmount(amount: Double?) {
        intervalsInteractor.setAmount(amount)
        _bonusAmount.value = amount ?: 0.0
    }

    /**
     * Only saved cards, online card and TaldaVel are eligible, and only for an authorized user
     * whose auth state is not Unauthorized. TaldaVel also requires the interactor to report it
     * visible.
     */
    fun isTaldaVelAvailable(payment: PaymentTypeEnum2): Boolean {
        if (!sberBonusesInteractor.isAuthorized()) return false

        if (payment is PaymentTypeEnum2.SavedCardBinding ||
            payment == PaymentTypeEnum2.OnlineCard ||
            payment == PaymentTypeEnum2.TaldaVel
        ) {

            val isTaldaVelVisible = sberBonusesInteractor.isTaldaVelVisible()

            if (payment is PaymentTypeEnum2.TaldaVel && !isTaldaVelVisible) {
                return false
            }

            val authState = sberBonusesInteractor.getAuthState()
            return authState !is UserState.FirstState

        } else {
            return false
        }
    }

    /**
     * For an ER_MO-only order the cart is force-updated before the Required(ER_MO) status is
     * emitted. Any other case emits NotRequired with no cart update.
     */
    private suspend fun emitPaymentStatus(isErMoOnly: Boolean) {
        when {
            isErMoOnly -> forceCartUpdateUseCase.execute()
        }
        val status = if (isErMoOnly) {
            RecipeStatus.Required(RecipeType.ER_MO)
        } else {
            RecipeStatus.NotRequired
        }
        paymentStatus.emit(status)
    }

    /**
     * Each branch ends by emitting one RecipeStatus. The feature being off, or the use case
     * failing, both give NotRequired, so observers are not left at Initial.
     */
    suspend fun processTaldaVelFlow() {
        if (!eRecipeEnabledUseCase.isEnabled()) {
            paymentStatus.emit(RecipeStatus.NotRequired)
            return
        }

        deliveryERecipeUseCase.execute()
            .onSuccess { isErMoOnly ->
                emitPaymentStatus(isErMoOnly)
            }.onFailure {
                paymentStatus.emit(RecipeStatus.NotRequired)
            }
    }

    /** Payment process **/

    suspend fun checkPaymentAvailable(payment: PaymentTypeEnum2?): Boolean {
        val profile = repoUser.getUser()
        return if(payment is PaymentTypeEnum2.Bnpl) {
            false
        } else {
            isPaymentReady() && profile.phone.isNotBlank() && repoOrder.getPromoCodes().isEmpty()
        }
    }

    fun isErMoPayment() = when (val status = paymentStatus.value) {
        is RecipeStatus.Required -> status.type == RecipeType.ER_MO
        else -> false
    }
    /**
     * Requires both the handler's availability check and the TaldaVel remote flag.
     */
    fun isTaldaVelEnabled() = sPay.isAvailable() && frc.getBoolean(RemoteConfigKey.RC_IS_TALDAVEL_ENABLED)

    fun getPaymentAnalyticsName(type: PaymentTypeEnum2): String? {
        return when {
            type == PaymentTypeEnum2.CashOnDelivery -> {
                // The cash label tells analytics whether an available CARD payment was on offer
                // alongside cash.
                if (paymentAvailabilityState.value.payments.any { it.code == PaymentType.CARD && it.isAvailable }) {
                    "cash"
                } else {
                    "cash_online_not_available"
                }
            }
            type == PaymentTypeEnum2.OnlineCard -> "card_online"
            type is PaymentTypeEnum2.SavedCardBinding -> "binding"
            type == PaymentTypeEnum2.TaldaVel -> "Sber_Pay"
            else -> null
        }
    }

    /** Preparing data for order **/

    fun getTitleFlow(): Flow<String> = titleState

    fun getPaymentAvailabilityState() = paymentAvailabilityState
    fun getCartState() = cartInfoReadState
    fun getOrderInfoState() = checkoutState
    fun getTaldaVelState() = _taldaVel
    fun getSberBonusesState() = _sberBonuses
    fun getSberBonusState() = sberBonusState

    /** Whether the order can be submitted: a delivery type and a payment method are chosen. */
    val submitAvailability: Flow<Boolean> = combine(selectedDeliveryType, _selectedPayment) { type, payment ->
        type != DeliveryType.ERROR && payment != PaymentTypeEnum2.NoPayment
    }.distinctUntilChanged()

    /** The contact block listens here: true when the order was refused for its contact data. */
    val contactErrorEvents = MutableSharedFlow<EventWrapper<Boolean>>(extraBufferCapacity = 1)

    /**
     * Held as Any?, and nothing shown here reads it back.
     */
    private var callback: Any? = null

    /** The screen that listens to this checkout; the order screen drops itself with null when it is cleared. */
    fun setCallback(callback: Any?) {
        this.callback = callback
    }
    fun getSelectedDeliveryType() = selectedDeliveryType
    // The order summary's (checkout.CheckoutViewModel) names for the states above and the total it sets.
    fun getDeliveryTypeState() = selectedDeliveryType
    fun getDeliveryState() = deliveryParams
    /**
     * Returns installmentState, the same instance as getInstallmentState, so writes through either
     * getter are seen by both.
     */
    fun getPickupPointState() = installmentState
    /**
     * The same cartFlow instance that getCartFlow returns.
     */
    fun getPaymentInfoState() = cartFlow
    fun setTotalAmount(amount: Double) {
        totalAmount = amount
    }

    // The form's status; the delivery block reloads its address on Idle (and Loading).
    private val checkoutStatus = MutableStateFlow<CheckoutStatus>(CheckoutStatus.Idle)
    fun state(): StateFlow<CheckoutStatus> = checkoutStatus
    fun getErrorState() = errorState
    fun getInstallmentState() = installmentState
    fun getCartFlow() = cartFlow
    fun getChannel() = channel

    fun getBanks() = banks
    fun getDiscountState() = getDiscount

    fun getBonusAmountState() = _bonusAmount
    fun getAmountState() = _orderAmount
    /**
     * Returns paymentParams, the customer state that createOrderUser reads for name and phone.
     */
    fun getDeliveryParamsState() = paymentParams
    fun getPaymentStatus() = paymentStatus

    /**
     * For pickup with a chosen slot, keeps the first list from splitItemsByPickup, the items
     * available there. In every other case it returns all selectable items.
     */
    fun getAvailableIntervals(): List<CartItem> {
        val items = avcInteractor.getSelectableItems()
        val isPickup = selectedDeliveryType.value == DeliveryType.PICKUP
        val pickupInfo = cartInfoReadState.value.pickupInfo
        return if (isPickup && pickupInfo != null) {
            splitItemsByPickup(avcInteractor.getSelectableItems(), pickupInfo).first
        } else {
            items
        }
    }

    /**
     * Each failing check appends a localized message followed by a newline. The pickup message is
     * added at most once, either when no point is selected or when the point or its slot info is
     * missing. The floor check fails only when the floor is enabled and still -1. With no separate
     * recipient and every check passing, the result is empty.
     */
    fun getValidationErrors(): String {
        var errors = ""
        if (checkoutState.value.isAnotherRecipient) {
            errors = "" + NameValidator.validateNameMessage(checkoutState.value.name)
            errors += PhoneValidator.validatePhoneMessage(checkoutState.value.phone)
        }
        if (selectedDeliveryType.value == DeliveryType.ERROR) {
            errors += app.getApplicationContext().getString(StringRes.error_delivery_type)
            errors += "\n"
        }
        if (_selectedPayment.value == PaymentTypeEnum2.NoPayment) {
            errors += app.getApplicationContext().getString(StringRes.error_payment_type)
            errors += "\n"
        }
        if (selectedDeliveryType.value == DeliveryType.PICKUP && !cartInfoReadState.value.isPickupSelected) {
            errors += app.getApplicationContext().getString(StringRes.error_pickup_point)
            errors += "\n"
        } else if (selectedDeliveryType.value == DeliveryType.PICKUP &&
            (cartInfoReadState.value.pickupPoint == null || cartInfoReadState.value.pickupInfo == null)
        ) {
            errors += app.getApplicationContext().getString(StringRes.error_pickup_point)
            errors += "\n"
        }
        if (selectedDeliveryType.value == DeliveryType.DELIVERY && deliveryParams.value.interval == null) {
            errors += app.getApplicationContext().getString(StringRes.error_delivery_interval)
            errors += "\n"
        }
        if (errorState.value.isEnabled && errorState.value.floor == -1) {
            errors += app.getApplicationContext().getString(StringRes.error_floor)
            return errors + "\n"
        }
        return errors
    }


    /**
     * With the no-call option on, the localized no-call text is appended to the address comment
     * and trimmed, so an empty comment leaves just that text. The floor is sent as a string, "0"
     * when the floor field is disabled. The interval price goes through addDeliveryFee together
     * with the form's deliveryPrice.
     */
    private fun buildDeliveryInfo(
        addressInfo: SavedAddress,
        intervalInfo: Interval
    ) = OrderDeliveryRepo(
        interval = addDeliveryFee(intervalInfo, deliveryParams.value.deliveryPrice),
        address = (if(deliveryParams.value.isNoCall) addressInfo.copy(comment = "${addressInfo.comment} ${app.getApplicationContext().getString(StringRes.no_call_comment)}".trim()) else addressInfo)
            .copy(floor = (if (errorState.value.isEnabled) errorState.value.floor else 0).toString()),
        needChange = null,
        isContactless = null
    )

    /**
     * Each applied promo code becomes one loyalty entry with an empty program.
     */
    private fun buildBankList() = repoOrder.getPromoCodes().map {
        OrderLoyaltyProgramRepo(
            code = it,
            program = ""
        )
    }

    /**
     * Used for courier orders: every selectable item is sent, with no pickup split.
     */
    private fun buildPickupPoints() = avcInteractor.getSelectableItems().map {
        OrderCartItemRepo(
            id = it.id,
            name = it.name,
            amount = it.amount,
            price = it.price
        )
    }

    /**
     * Side effect: records the split into available and unavailable items in cartInfoReadState
     * before returning the available items as order lines. Without pickup info it returns an empty
     * list and leaves the state untouched.
     */
    fun getPickupItems(): List<OrderCartItemRepo> {
        val pickupInfo = cartInfoReadState.value.pickupInfo ?: return emptyList()
        val (availableItems, unavailableItems) = splitItemsByPickup(avcInteractor.getSelectableItems(), pickupInfo)
        with(cartInfoReadState) {
            value = value.copy(
                availableItems = availableItems.toList(),
                unavailableItems = unavailableItems.toList()
            )
        }
        return availableItems.map {
            OrderCartItemRepo(
                id = it.id,
                name = it.name,
                amount = it.amount,
                price = it.price
            )
        }
    }

    /**
     * Sent only to AppMetricaReporter trackers and flagged immediate. server_response carries the
     * exception's message, or "" when there is no exception.
     */
    fun logError(msg: String, exception: Exception?) {
        analytics.trackCategoryEvent(
            category = "Error", args = arrayOf(
            ParamPair("error_text", msg),
            ParamPair(
                "server_response",
                exception?.let {
                    it.errorMessageOf(app.getApplicationContext(), fallback = "")
                } ?: ""
            )
        ), includeOnlyTrackers = listOf(AppMetricaReporter::class), isImmediate = true)
    }

    /**
     * Bonus fields are filled only for an authorized user who opted in. The withdraw amount is
     * truncated by toInt, and useGarlaVik is true only when that amount is above zero. Example:
     * opted in with 150.7 gives withdraw 150 and useGarlaVik true. Opted in with 0.0 gives
     * withdraw 0 and useGarlaVik null. Unauthorized gives null for all three. saveCardInfo is null
     * unless the card-token flag is on.
     */
    private fun buildPaymentRequest(paymentInfo: PaymentResponse, paymentType: PaymentTypeEnum2, bankSchema:String): PaymentTypeRequestRepo{
        val authorized = sberBonusesInteractor.isAuthorized()

        val useSberBonuses = _sberBonuses.value.useBonuses.takeIf { authorized }
        val sberBonusesValue = _sberBonuses.value.amount.takeIf { authorized && useSberBonuses == true}
        val usePartialPayment = sberBonusesValue?.takeIf { (useSberBonuses == true) && (it > 0) }?.let { useSberBonuses }

        val binding = paymentType is PaymentTypeEnum2.SavedCardBinding
        // A saved card counts toward hasSbol only when isSbol() holds for it.
        val binding_new = paymentType is PaymentTypeEnum2.SavedCardBinding && paymentType.isSbol()
        val taldavel_bind = frc.getBoolean(RemoteConfigKey.RC_IS_TALDAVEL_ENABLED) &&
                (paymentType == PaymentTypeEnum2.TaldaVel || binding_new)
        // The TaldaVel token path requires three things at once: the handler reports TaldaVel as
        // available, both the TaldaVel and TaldaVel SDK remote flags are on, and TaldaVel is the
        // selected payment.
        val token_taldavel = isTaldaVelEnabled() && isTaldaVelSdkEnabled() && paymentType == PaymentTypeEnum2.TaldaVel

        val saveCard = repoUser.isSaveCardEnabled().takeIf { frc.getBoolean(RemoteConfigKey.RC_IS_CARD_TOKENS_ENABLED) }
        return PaymentTypeRequestRepo(
            id = paymentInfo.id,
            code = paymentInfo.code,
            name = paymentInfo.name,
            bindingId = if (binding) (paymentType as PaymentTypeEnum2.SavedCardBinding).bindingId else null,
            paymentTypeEnum = paymentType,
            googlePayment = paymentInfo.googlePayConfig,
            saveCardInfo = saveCard,
            useGarlaVik = usePartialPayment,
            spasiboWithdrawAmount = sberBonusesValue?.toInt(),
            hasSbol = taldavel_bind,
            schema = bankSchema,
            sPaySdk = token_taldavel
        )
    }

    /**
     * Builds the pickup order and returns null when the pickup point, the slot info or the
     * selected payment's details are missing. Calling it also refreshes the available and
     * unavailable item lists through getPickupItems.
     */
    fun buildPaymentOrder(bankSchema:String): OrderBaseSource? {
        val address = cartInfoReadState.value.pickupPoint
        val time = cartInfoReadState.value.pickupInfo
        val paymentInfo = getSelectedPaymentInfo()

        val payData = if(paymentInfo != null) {
            buildPaymentRequest(paymentInfo,_selectedPayment.value, bankSchema)
        } else {null}

        if (address == null || time == null || payData == null) return null

        return OrderBaseSource(
            userOrder = createOrderUser(),
            recipient = getSelectedCardInfo(),
            delivery = null,
            pickupOrder = OrderBaseSource.Pickup(address.id, time.pickupDate, time.clientPickupDate, null, time.inOneHour),
            itemOrders = getPickupItems(),
            loyaltyPrograms = buildBankList(),
            paymentRequest = payData,
            branoNex = OrderBranoNexRepo(_taldaVel.value.isEnabled)
        )
    }
    /**
     * Builds the courier order. It needs an address with coordinates, an interval with a start
     * time and resolved payment details, and returns null otherwise. The delivery price is applied
     * through buildDeliveryInfo.
     */
    fun buildOrderRequest(bankSchema:String): OrderBaseSource? {
        val addressInfo = deliveryParams.value.address
        val intervalInfo = deliveryParams.value.interval
        val paymentInfo = getSelectedPaymentInfo()

        val payData = if(paymentInfo != null) {
            buildPaymentRequest(paymentInfo,_selectedPayment.value, bankSchema)
        } else {null}

        return if (addressInfo != null && addressInfo.hasAddressAndCoordinates() && intervalInfo != null && intervalInfo.hasFrom() && payData != null) {
            OrderBaseSource(
                userOrder = createOrderUser(),
                recipient = getSelectedCardInfo(),
                delivery = buildDeliveryInfo(addressInfo,intervalInfo),
                pickupOrder = null,
                itemOrders = buildPickupPoints(),
                loyaltyPrograms = buildBankList(),
                paymentRequest = payData,
                branoNex = OrderBranoNexRepo(_taldaVel.value.isEnabled)
            )
        } else null
    }
}
