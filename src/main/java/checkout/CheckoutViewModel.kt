/*
 * Turns cart, delivery, bonus and payment state from the checkout interactor into LiveData and
 * StateFlow values that the checkout screen shows. The init block subscribes to the interactor's
 * flows, and each change leads to updatePriceDetails, updateTotals or applyPriceBreakdown.
 * updatePriceDetails works out item figures and the service fee, then hands off to
 * applyPriceBreakdown, which posts the subtotal and payable amounts. Observers on those two values
 * push the amount back into the interactor and request a fresh earn figure through updateGarlaVik.
 * lastGarlaVik and lastPriceSent remember the last values sent to the cart and installment
 * repositories, so unchanged values are not sent again.
 */
package checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import application.App
import calculator.CartCalculator
import app.cart.CartRepository
import app.cart.model.CartState
import checkoutstate.PriceTotals
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.ui.RublesFormat
import images.ImageLoader
import installment.datasource.DiscountProvider
import interactor.CheckoutInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.checkout.state.LoadingState
import app.checkout.state.LoadingType
import logging.ErrorLogger
import cart.offers.AvcInteractor
import app.checkout2.OrderRepository
import app.order.repo.PaymentTabTitle as PaymentTypeEnum
import app.promo2.InstallmentRepo
import regions.data.RegionRepository
import app.resources2.PluralsRes
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.network.cart.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyProgramApi
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import app.pelsara.UserRepository

/**
 * Every dependency comes through the constructor. frc is read only through FeatureFlagChecker, and
 * app only for resources and strings.
 */
class CheckoutViewModel(
    private val checkoutInteractor: CheckoutInteractor,
    private val avcInteractor: AvcInteractor,
    private val repoCart: CartRepository,
    private val repoUser: UserRepository,
    private val app: App,
    private val repoRegions: RegionRepository,
    private val repoOrder: OrderRepository,
    private val imageLoader: ImageLoader,
    private val frc: RemoteConfig,
    private val repoInstallment: DiscountProvider
) : ViewModel() {

    /**
     * -1.0 means no earn request is remembered. It is reset on failure, on an empty result or on a
     * payment type that is not allowed, so the next updateGarlaVik call requests again.
     */
    private var lastGarlaVik: Double = -1.0
    /**
     * Last value passed to applyDiscount. It is reset to null on failure, so the same value is
     * retried on the next call.
     */
    private var lastPriceSent: Double? = null

    private val progressUpdateKey = "PROGRESS_UPDATE_CART"
    private val progressData = MutableLiveData<Boolean>()
    /**
     * Maps each Boolean into a LoadingState under the fixed key. Only applyBranoNex writes
     * progressData, so this stays empty until a bonus toggle is sent.
     */
    val progress: LiveData<LoadingState> = progressData.map {
        LoadingState(LoadingType.WITH_TRANSPARENT_VIEW, it, progressUpdateKey)
    }

    private val totalData = MutableLiveData<Double>()
    val total: LiveData<Double> = totalData

    private val titleData = MutableLiveData<String>()
    private val title: LiveData<String> = titleData

    private val itemsData = MutableLiveData<CellInfoBase>()
    private val items: LiveData<CellInfoBase> = itemsData

    private val amountLabelData = MutableLiveData<String>()
    val amountLabel: LiveData<String> = amountLabelData

    private val installmentSavingsData = MutableLiveData<Double>()
    val installmentSavings: LiveData<Double> = installmentSavingsData

    private val hasPromoData = MutableLiveData<Boolean>()
    val hasPromo: LiveData<Boolean> = hasPromoData

    private val promoData = MutableLiveData<String>()
    val promo: LiveData<String> = promoData

    private val discountLabelData = MutableLiveData<String>()
    val discountLabel: LiveData<String> = discountLabelData

    private val pickupData = MutableLiveData<Boolean>()
    val pickupFlag: LiveData<Boolean> = pickupData

    private val deliveryTextData = MutableLiveData<String>()
    val deliveryText: LiveData<String> = deliveryTextData

    /**
     * True exactly when applyPriceBreakdown found bonusPoints above zero.
     */
    private val bonusesUsedState = MutableStateFlow(false)
    val bonusesUsedFlow: StateFlow<Boolean> = bonusesUsedState.asStateFlow()

    private val bonusLabelState = MutableStateFlow("")
    val bonusLabelFlow: StateFlow<String> = bonusLabelState.asStateFlow()

    /**
     * Starts hidden, and loadBonusVisibility sets it back to false before each check.
     */
    private val bonusVisibleData = MutableLiveData(false)
    val bonusVisible: LiveData<Boolean> = bonusVisibleData

    private val bonusTextData = MutableLiveData<String>()
    val bonusText: LiveData<String> = bonusTextData

    /**
     * Holds the earn amount from earnGarlaVik, truncated to Int, and 0 whenever earning is not
     * allowed, is disabled or fails.
     */
    private val itemCountData = MutableLiveData(0)
    val itemCount: LiveData<Int> = itemCountData

    /**
     * Read by canProceed and forwarded to the interactor's amount state by pushPrice.
     */
    private val subtotalData = MutableLiveData<Double>()
    private val subtotal: LiveData<Double> = subtotalData

    private val payableData = MutableLiveData<Double>()
    val payable: LiveData<Double> = payableData

    /**
     * Service fee from updatePriceDetails, kept only when above zero and otherwise null.
     */
    private val shippingPriceState = MutableStateFlow<Double?>(null)
    val shippingPriceFlow: StateFlow<Double?> = shippingPriceState.asStateFlow()

    private val pkuFlagData = MutableLiveData<Boolean>()
    val pkuFlag: LiveData<Boolean> = pkuFlagData

    /**
     * CartState loaded once by loadBonusPrograms during init, and null until that call succeeds.
     */
    private val installmentState = MutableStateFlow<CartState?>(null)
    val installmentFlow: StateFlow<CartState?> = installmentState.asStateFlow()

    /**
     * The value is true when the amount is below the required total. Each source recomputes it
     * when it changes. For example, total 1000 with subtotal 900 gives true. Subtotal 1100 with
     * installment savings 150 gives 950 < 1000, which is also true.
     */
    val canProceed = MediatorLiveData<Boolean>().apply {
        addSource(total) { isBelowRequired(this, it) }
        addSource(subtotal) { isBelowAfterBonus(this, it) }
    }

    private val pkuAvailableData = MutableLiveData(false)
    private val pkuAvailable: LiveData<Boolean> = pkuAvailableData

    init {
        viewModelScope.launch {
            checkoutInteractor.getDeliveryTypeState().collect { updatePriceDetails(it) }
        }
        // Cart changes count only while pickup is selected, because only the pickup price is
        // summed from the cart items.
        viewModelScope.launch {
            checkoutInteractor.getCartState().collect {
                if (checkoutInteractor.getDeliveryTypeState().value == DeliveryType.PICKUP) {
                    updatePriceDetails(DeliveryType.PICKUP)
                }
            }
        }
        // Delivery state changes count only while delivery is selected, since pickup ignores the
        // delivery intervals and fees.
        viewModelScope.launch {
            checkoutInteractor.getDeliveryState().collect {
                if (checkoutInteractor.getDeliveryTypeState().value == DeliveryType.DELIVERY) {
                    updatePriceDetails(DeliveryType.DELIVERY)
                }
            }
        }
        viewModelScope.launch {
            // drop(1) skips the StateFlow's current value on subscription, so the cart is only
            // updated on real changes. Switching the bonus on or off both send the cart again.
            checkoutInteractor.getSberBonusState()
                .drop(1)
                .collect {
                    // A toggle while payment is not ready sends nothing. Later calculations still
                    // read the current bonus state through .value.
                    if (checkoutInteractor.isPaymentReady()) {
                        applyBranoNex(it.isAllowed())
                    }
                }
        }
        viewModelScope.launch {
            // Uses the new value it together with the current price and delivery cost. The service
            // fee comes from the default parameter, which reads shippingPriceState.
            checkoutInteractor.getTaldaVelState()
                .drop(1)
                .collect {
                    val sberBonus = checkoutInteractor.getSberBonusState().value
                    val price = priceForDelivery(checkoutInteractor.getDeliveryTypeState().value)
                    val isDelivery = checkoutInteractor.getDeliveryTypeState().value == DeliveryType.DELIVERY
                    val deliveryPrice = calculateInstallmentDiscount(isDelivery)
                    applyPriceBreakdown(sberBonus.isAllowed(), it, price, deliveryPrice)
                }
        }
        viewModelScope.launch {
            // The payment type decides whether earning is allowed in updateGarlaVik, so each
            // selection recomputes the totals.
            checkoutInteractor.getSelectedPayment().collect { updateTotals() }
        }
        viewModelScope.launch {
            val installments = repoInstallment.getInstallments()
            // On failure an empty default value is published instead
            checkoutInteractor.getPickupPointState().emit(installments.getOrElse { InstallmentRepo() })
        }
        // Every posted subtotal goes to the interactor's amount state.
        subtotal.observeForever { pushPrice(it) }
        // Mirrors the service fee into the discount state, writing 0.0 when there is no positive
        // fee.
        shippingPriceFlow
            .onEach { checkoutInteractor.getDiscountState().value = it ?: 0.0 }
            .launchIn(viewModelScope)
        // A null payable is skipped in onGarlaVikChanged.
        payable.observeForever { onGarlaVikChanged(it) }

        // Computes the figures once for the delivery type current at construction.
        viewModelScope.launch { updatePriceDetails(checkoutInteractor.getDeliveryTypeState().value) }
        viewModelScope.launch { checkPkuAvailable() }
        // Runs once with the bonus state present at construction. Later bonus toggles go through
        // applyBranoNex instead.
        loadBonusPrograms(checkoutInteractor.getSberBonusState().value.isAllowed())
    }

    /**
     * Earning needs an allowed payment type first, then a changed price, then the enabled flags. A
     * disallowed payment clears the remembered price, so switching back sends a request again even
     * when the price is the same. For example, with Sbp selected the count becomes 0 and
     * lastGarlaVik becomes -1.0.
     */
    private fun updateGarlaVik(price: Double) {
        val enabled =
            repoUser.isSberBonusUser() && FeatureFlagChecker.isEnabled(
                RemoteConfigKey.RC_IS_SBER_BONUSES_ENABLED,
                frc
            )
        val earnForBnplEnabled =
            FeatureFlagChecker.isEnabled(RemoteConfigKey.RC_IS_INSTALLMENT_SB_SPASIBO_EARN_ENABLED, frc)
        val value = checkoutInteractor.getSelectedPayment().value
        val isSbp = (value == PaymentTypeEnum.Sbp)
        // Every payment type other than Bnpl passes, and Bnpl passes only when the installment
        // earn flag is on.
        val bnplAllowed = (value != PaymentTypeEnum.Bnpl || earnForBnplEnabled)
        val allowed = value.isOnline() && !isSbp && bnplAllowed
        if (!allowed) {
            lastGarlaVik = -1.0
            itemCountData.postValue(0)
            return
        }
        // Skips a request for a price that was already requested and not reset.
        if (price == lastGarlaVik) return
        // When disabled, the count is zeroed but lastGarlaVik keeps its value.
        if (!enabled) {
            itemCountData.postValue(0)
            return
        }
        // Stored before the request is launched, so a second call with the same price while the
        // first is still running does not send a duplicate.
        lastGarlaVik = price
        viewModelScope.launch {
            repoCart.earnGarlaVik(price).run {
                if (isSuccess) {
                    // A null earn counts as a failure. A value such as 12.9 is posted as 12.
                    getOrThrow().garlaVikEarn?.toInt()
                        ?.let { itemCountData.postValue(it) }
                        ?: run {
                            lastGarlaVik = -1.0
                            itemCountData.postValue(0)
                        }
                }
                if (isFailure) {
                    lastGarlaVik = -1.0
                    itemCountData.postValue(0)
                }
            }
        }
    }

    /**
     * Order programs are turned from map entries into LoyaltyProgramApi pairs. On failure
     * installmentState keeps its previous value.
     */
    private fun loadBonusPrograms(useBonuses: Boolean) {
        viewModelScope.launch {
            val programs = repoOrder.getOrderPrograms().map { LoyaltyProgramApi(it.key, it.value) }.toList()
            val bonuses = BranoNexApi(useBonuses)
            repoCart.loadCart(loyaltyPrograms = programs, branoNex = bonuses).onSuccess {
                installmentState.value = it
            }
        }
    }

    /**
     * Pickup with items sums the item totals, for example 300 + 450 = 750. Delivery, or pickup
     * with an empty cart, takes the price from avcInteractor and writes each such read to the
     * error log.
     */
    private fun priceForDelivery(type: DeliveryType) = checkoutInteractor.getCartState().value.let { cart ->
        if (type == DeliveryType.PICKUP && cart.items.isNotEmpty()) cart.items.sumOf { it.totalPrice }
        else avcInteractor.getPrice().also {
            ErrorLogger.log("TESTING price from interactor $it")
        }
    }

    /**
     * Returns the delivery cost to add, which is 0.0 for pickup. With freeFrom 3000, a price of
     * 2500, an interval price of 199 and an express fee of 100, the result is 299. At a price of
     * 3000 it is 100. The threshold is checked against avcInteractor's price, not the pickup sum.
     */
    private fun calculateInstallmentDiscount(isDelivery: Boolean): Double {
        return checkoutInteractor.getDeliveryState().value.let {
            val interval = it.interval()
            when {
                isDelivery && interval != null && avcInteractor.getPrice() < interval.freeFrom -> interval.price + it.expressFee()
                isDelivery -> it.expressFee()
                else -> 0.0
            }
        }
    }

    /**
     * If subtotal is not set yet it falls back to required, which gives false.
     */
    private fun isBelowRequired(data: MediatorLiveData<Boolean>, required: Double) {
        data.value = (subtotal.value ?: required) < required
    }

    /**
     * If total is not set, sub itself is the threshold, so the result is true only when
     * installment savings are above zero.
     */
    private fun isBelowAfterBonus(data: MediatorLiveData<Boolean>, sub: Double) {
        val required = total.value ?: sub
        val inst = installmentSavings.value ?: 0.0
        data.value = (sub - inst) < required
    }

    /**
     * Bonus visibility is checked before the earn request. updateGarlaVik sees the payable from
     * the previous breakdown, and the payable posted below calls it again through the observer.
     */
    private suspend fun updateTotals() {
        loadBonusVisibility()
        payable.value?.let { payableValue ->
            updateGarlaVik(payableValue)
        }
        val isDelivery = checkoutInteractor.getDeliveryTypeState().value == DeliveryType.DELIVERY
        val sberBonus = checkoutInteractor.getSberBonusState().value
        val taldaVel = checkoutInteractor.getTaldaVelState().value
        val price = priceForDelivery(checkoutInteractor.getDeliveryTypeState().value)
        val deliveryPrice = calculateInstallmentDiscount(isDelivery)
        applyPriceBreakdown(sberBonus.isAllowed(), taldaVel, price, deliveryPrice)
    }

    /**
     * Shown only when a withdraw record, a region, its features, a bonus permission and an earn
     * above zero are all present. An earn of 57.8 is shown as "+57".
     */
    private suspend fun loadBonusVisibility() {
        bonusVisibleData.postValue(false)
        repoCart.getBonusEarnWithdraw()?.let { bonus ->
            repoRegions.getCurrentRegion()?.let { region ->
                region.getFeatures()?.let {
                    if (it.isBonusAllowed && bonus.earnAmount() > 0) {
                        bonusVisibleData.postValue(true)
                        bonusTextData.postValue("+${bonus.earnAmount().toInt()}")
                    }
                }
            }
        }
    }

    /**
     * With price 2000, delivery 299, withdrawal 150 and 100 bonus points, sub is 2149 and the
     * payable total is 2049. The interactor gets 1850, and the installment price is 2049 plus the
     * service fee. The default fee is read from shippingPriceState at call time.
     */
    private suspend fun applyPriceBreakdown(
        isBonusAllowed: Boolean,
        priceTotals: PriceTotals,
        price: Double,
        deliveryPrice: Double,
        serviceFee: Double = shippingPriceState.value ?: 0.0
    ) {
        // Bonus withdrawal only counts when payment is ready and the bonus program is active
        val bonuses = repoCart.getBonusEarnWithdraw()?.takeIf {
            (checkoutInteractor.isPaymentReady() && isBonusAllowed && it.isActive())
        }
        val withdraw = bonuses?.withdrawAmount ?: 0.0
        // Points are taken only when priceTotals reports that it has them, and are 0 otherwise.
        val bonusPoints = when (priceTotals.hasBonusPoints()) {
            true -> priceTotals.bonusPoints()
            else -> 0
        }
        val sub = price + deliveryPrice - withdraw
        val total = sub - bonusPoints
        subtotalData.postValue(sub)
        payableData.postValue(total)
        // The interactor's total leaves out the delivery cost and the bonus points.
        checkoutInteractor.setTotalAmount(price - withdraw)
        // updateInstallmentPrice sends only when this sum differs from the last one sent.
        updateInstallmentPrice(total + serviceFee)
        deliveryTextData.postValue(
            if (withdraw > 0) "-${RublesFormat.formatNumberRu(withdraw)}"
            else ""
        )
        // pickupFlag is true exactly when a bonus withdrawal applies.
        pickupData.postValue(withdraw > 0)
        bonusLabelState.value = if (bonusPoints > 0) "-${RublesFormat.formatNumberRu(bonusPoints.toDouble())}" else ""
        bonusesUsedState.value = bonusPoints > 0
    }

    /**
     * Reads the current cart and delivery snapshots once. Pickup with items is computed from the
     * cart and offers, and every other case is taken from avcInteractor. It ends with the shared
     * breakdown.
     */
    private suspend fun updatePriceDetails(type: DeliveryType) {
        checkoutInteractor.getCartState().value.also { cart ->
            checkoutInteractor.getDeliveryState().value.let { delivery ->
                val price = priceForDelivery(type)
                val avcDiscount = avcInteractor.getDiscount()
                val itemsCount = avcInteractor.getItemsCount()
                val bonusCount = avcInteractor.getBonusCount()
                val isSelected = type == DeliveryType.DELIVERY
                val isNotSelected = type == DeliveryType.PICKUP
                // The safe call on pickupInfo means a missing pickupInfo also counts as having no
                // unavailable reason.
                val hasPointQuery = isNotSelected && cart.hasPickup() && cart.pickupInfo()
                    ?.unavailableReason.isNullOrEmpty()
                // Delivery counts here only when it is available and has no fee yet.
                val hasDeliveryQuery = isSelected && delivery.isDeliveryAvailable() && delivery.fee() == null
                pkuFlagData.postValue(hasPointQuery || hasDeliveryQuery)
                val deliveryPrice = calculateInstallmentDiscount(isSelected)
                val region = repoRegions.getCurrentRegion()
                // For pickup with items the figures are computed from the offers, otherwise taken from the interactor
                val pickupWithItems = isNotSelected && cart.items.isNotEmpty()
                val offers = if (pickupWithItems) avcInteractor.getOffers()
                else emptyList()
                val discount = if (pickupWithItems) CartCalculator.calculateDiscount(cart.items, offers)
                else avcDiscount
                val amount = if (pickupWithItems) cart.items.sumOf { it.amount } else itemsCount
                // Each item adds amount times the weight of the offer with the same id. Two units
                // with weight 5 give 10, and an item with no matching offer adds 0.
                val bonusTotal = if (pickupWithItems) {
                    cart.items.sumOf {
                        it.amount * (offers.firstOrNull { offer -> offer.id == it.id }?.weight
                            ?: 0)
                    }
                } else bonusCount
                // Plural title chosen and formatted with the item amount.
                val title = app.applicationContext.resources.getQuantityString(
                    PluralsRes.items,
                    amount,
                    amount
                )
                // A positive discount is shown with a leading minus. Otherwise the label is
                // cleared.
                if (discount > 0) {
                    discountLabelData.postValue(
                        "-${
                            RublesFormat.formatRublesPlain(
                                discount
                            )
                        }"
                    )
                } else discountLabelData.postValue("")
                repoUser.getUser().let { user ->
                    if (deliveryPrice >= 0 && isSelected) {
                        installmentSavingsData.postValue(deliveryPrice)
                        promoData.postValue(user.sberPrime.sberPrimeId)
                        hasPromoData.postValue(
                            user.sberPrime.isActive &&
                                    user.sberPrime.sberPrimeId.isNotBlank() &&
                                    !user.sberPrime.isBlocked
                        )
                    } else {
                        installmentSavingsData.postValue(-1.0)
                        hasPromoData.postValue(false)
                    }
                }
                // Delivery takes the region's fee and pickup takes the pickup point's fee. The
                // state keeps the fee only when it is above zero.
                val serviceFee = (when {
                    isSelected -> region?.getServiceFee()
                    isNotSelected -> cart.pickupPoint()?.chargeServiceFee
                    else -> null
                }).also {
                    shippingPriceState.value = it.takeIf { fee ->
                        (fee ?: 0.0) > 0
                    }
                }
                loadBonusVisibility()
                titleData.postValue(title)
                itemsData.postValue(CellInfoBase(itemsCount, amount))
                // Price plus discount is the amount before discount, for example 1800 + 200 =
                // 2000. canProceed uses it as the required total.
                totalData.postValue(price + discount)
                // Passes the fee computed just above instead of relying on the default read from
                // shippingPriceState.
                checkoutInteractor.getSberBonusState().value.let { sberBonus ->
                    checkoutInteractor.getTaldaVelState().value.let { taldaVel ->
                        applyPriceBreakdown(sberBonus.isAllowed(), taldaVel, price, deliveryPrice, serviceFee ?: 0.0)
                    }
                }
                amountLabelData.postValue(
                    if (bonusTotal > 0) {
                        // The bonus string is appended only when bonusTotal is above zero.
                        title + app.applicationContext.getString(StringRes.bonusPlus, bonusTotal)
                    } else title
                )
            }
        }
    }

    /**
     * True if any offer is flagged isPku.
     */
    private suspend fun checkPkuAvailable() =
        pkuAvailableData.postValue(avcInteractor.getOffers().any { it.isPku })

    /**
     * Sends the cart again with the bonus flag while showing progress. On success it recomputes
     * the breakdown with the requested flag and updates the earn text from the response. On
     * failure it hides progress and logs the error.
     */
    private fun applyBranoNex(useBonuses: Boolean) {
        val isSelected = checkoutInteractor.getDeliveryTypeState().value == DeliveryType.DELIVERY
        // Items are built before the launch, so they reflect the cart at call time. Each item's
        // availability flag is worked out for the selected delivery type.
        val items = repoCart.cartItems().map {
            PostCartItemApi(
                it.id,
                it.amount,
                !CartCalculator.isUnavailable(it.delayed, it.takeAway, isSelected)
            )
        }
        val programs = repoOrder.getOrderPrograms().map { LoyaltyProgramApi(it.key, it.value) }.toList()
        val bonuses = BranoNexApi(useBonuses)
        viewModelScope.launch {
            progressData.postValue(true)
            repoCart.updateCart(items, programs, null, null, null, bonuses, isSelected).also {
                when (it) {
                    is Success -> {
                        progressData.postValue(false)
                        checkoutInteractor.getTaldaVelState().value.let { taldaVel ->
                            val price = priceForDelivery(checkoutInteractor.getDeliveryTypeState().value)
                            val deliveryPrice = calculateInstallmentDiscount(isSelected)
                            applyPriceBreakdown(useBonuses, taldaVel, price, deliveryPrice)
                        }
                        bonusTextData.postValue("+${(it.value.bonusEarnWithdraw?.earnAmount()?.toInt())}")
                    }
                    is Failure -> {
                        progressData.postValue(false)
                        checkoutInteractor.logError("Ошибка при применении бонусов", it.exception)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Skips a value that equals the last one sent. The value is stored before the request and
     * cleared on failure, so a failed value can be sent again. On success the result is emitted to
     * the payment info state.
     */
    private fun updateInstallmentPrice(value: Double?) {
        if (value != lastPriceSent) {
            lastPriceSent = value
            viewModelScope.launch {
                repoInstallment.applyDiscount(value ?: 0.0).also {
                    it.onSuccess {
                        checkoutInteractor.getPaymentInfoState().emit(it)
                    }
                    it.onFailure {
                        lastPriceSent = null
                    }
                }
            }
        }
    }

    /**
     * tryEmit does not suspend, so it can run from the LiveData observer. Its Boolean result is
     * not checked.
     */
    private fun pushPrice(price: Double) {
        checkoutInteractor.getAmountState().tryEmit(price)
    }

    private fun onGarlaVikChanged(payableValue: Double?) {
        payableValue?.let { updateGarlaVik(it) }
    }
}
