/*
 * Decides which bonus block the checkout shows and publishes it as screen state. On start it
 * refreshes rates, loads the user's bonus status and computes a first state. It then recomputes
 * whenever the selected payment, the amount or the cart's pickup point id changes, while a second
 * coroutine copies every screen state into the checkout's bonus-usage state. refreshScreenState
 * reads the checkout's current values, the cached status in bonusStateFlow and remote-config
 * flags, picks one BonusState, emits it and sends analytics. setBonusesEnabled flips the toggle
 * only on the card block, and later recomputations reuse the stored flag.
 */
package ru.sylalio.lanmenix.checkout.view.bonus.sber.old

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.cart.model.RecipeType
import checkoutstate.SberBonusesState as GarlaVikUsage
import app.checkout4.CheckoutViewModel
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.ui.FlowUtils
import app.analytics4.AppMetricaReporter as AnalyticsTracker
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.pelsara.CellInfoBase as SberBonusesInteractor
import app.pelsara.UserRepository
import analytics2.AppsFlyerTracker as EventTracker
import events.EventWrapper
import app.user.model.UserState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

class SberBonusesViewModel(
    private val logger: Logger,
    private val checkoutInteractor: CheckoutViewModel,
    private val sberBonusesInteractor: SberBonusesInteractor,
    private val repoUser: UserRepository,
    private val analytics: AnalyticsManager,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    /**
     * Last toggle value accepted by setBonusesEnabled. Every new EnabledWithCardOrTaldaVel built
     * in refreshScreenState starts with it as checked, so the user's choice survives a
     * recomputation; it starts false.
     */
    private var bonusesEnabled: Boolean = false
    /**
     * Status cache keyed by phone, where a null key stands for the user's own account. A stored
     * null status counts as a miss, so it is loaded again on the next call.
     */
    private val bonusesMap = mutableMapOf<String?, UserState?>()
    /**
     * computeBonusBalance reads this synchronously, so fetchBonusesFor must finish before
     * refreshScreenState for a new status to count.
     */
    private val bonusStateFlow = MutableStateFlow<UserState?>(null)
    private val bonusState = bonusStateFlow.asStateFlow()
    /**
     * Starts as Unavailable, so collectors see no block until the first refresh in init.
     */
    private val screenStateFlow = MutableStateFlow<BonusState>(BonusState.Unavailable)
    private val screenState = screenStateFlow.asStateFlow()
    /**
     * One-shot navigation effects. They are emitted with tryEmit from the callback in
     * DisabledByPartnerPickupPoint.
     */
    private val effectsEmitter = FlowUtils.createBuffer<EventWrapper<OpenPickupPointsBonus>>()
    private val effectsFlow = effectsEmitter.asSharedFlow()

    init {
        // Rates are refreshed before the status load and the first state computation, and only
        // then are changes collected. The collect keeps running for the life of viewModelScope.
        viewModelScope.launch {
            sberBonusesInteractor.refreshRates()
            fetchBonusesFor(null)
            refreshScreenState()
            // BonusStateCombiner serves as the key that distinctUntilChanged compares. A cart
            // change that keeps the same pickup point id does not trigger a refresh, while the
            // first combined value triggers one right after the explicit refresh.
            combine(
                checkoutInteractor.getSelectedPayment(),
                checkoutInteractor.getAmountState(),
                checkoutInteractor.getCartState().map { it.pickupPoint?.id },
            ) { payment, amount, pickupPointId ->
                BonusStateCombiner(payment, amount, pickupPointId)
            }
                .distinctUntilChanged()
                .collect {
                    // Delivery type and intervals are read inside refreshScreenState but not
                    // watched here, so changes to them only show on the next refresh caused by
                    // something else.
                    refreshScreenState()
                }
        }
        viewModelScope.launch {
            // Mirrors the switcher state into the checkout so the order uses the chosen points
            getScreenStateFlow().collect { state ->
                val used = state is BonusState.EnabledWithCardOrTaldaVel && state.checked
                // Points are zero for any other block. For example, EnabledWithCardOrTaldaVel with
                // bonusesCanUse 300 and checked false gives used false and points 300.0.
                val points = (state as? BonusState.EnabledWithCardOrTaldaVel)?.bonusesCanUse ?: 0
                // Assigning on every state includes toggles from setBonusesEnabled, which change
                // the screen state without a recomputation.
                checkoutInteractor.getSberBonusesState().value = GarlaVikUsage(used, points.toDouble())
            }
        }
        // The flag is read once at construction, so a later remote change does not affect this
        // instance.
        if (remoteConfig.isEnabled(RemoteConfigKey.RC_IS_BINDING_IS_LOYALTY_QUERY_ENABLED)) {
            // Reloads the bonuses for the phone bound to the selected online card
            checkoutInteractor.getSelectedPayment()
                .filter { it !is PaymentTypeEnum2.NoPayment }
                .map { it as? PaymentTypeEnum2.SavedCardBinding }
                .distinctUntilChanged()
                .onEach { card ->
                    // A bound card carries no phone of its own here, so the user's own account is asked.
                    fetchBonusesFor(null)
                    // After a first non-null load, fetchBonusesFor(null) hits the cache and
                    // re-emits the same status before the block is recomputed.
                    refreshScreenState()
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * The only effect carries the pickup point id captured when the partner pickup state was
     * built.
     */
    interface OpenPickupPointsBonus {
        data class OpenPickupPointsScreenWithBonuses(val pickupPointId: Int) : OpenPickupPointsBonus
    }

    /**
     * canUse is the limit computed with Int.MAX_VALUE in place of a balance, and it always goes in
     * as sberBonusMaxThreshold; max is the limit for the real balance. Only a known balance with a
     * positive max gives BalanceInfo. A zero max, a missing status or any other UserState gives
     * NoBalanceInfo.
     */
    private fun computeBonusBalance(): BonusBalance {
        val amount = checkoutInteractor.getAmountState().value
        val canUse = sberBonusesInteractor.calculateBonusLimit(amount, Int.MAX_VALUE)
        val status = bonusState.value
        return if (status is UserState.BalanceInfo) {
            val max = sberBonusesInteractor.calculateBonusLimit(amount, status.balance)
            if (max > 0) {
                BonusBalance.BalanceInfo(
                    balance = status.balance,
                    bonusesCanUse = max,
                    sberBonusMaxThreshold = canUse
                )
            } else {
                BonusBalance.NoBalanceInfo(
                    sberBonusMaxThreshold = canUse
                )
            }
        } else {
            BonusBalance.NoBalanceInfo(
                sberBonusMaxThreshold = canUse
            )
        }
    }

    /**
     * Returns without emitting when the feature is off, which leaves bonusStateFlow unchanged.
     * Without a phone, the request uses the user's uid while the cache key stays null.
     */
    private suspend fun fetchBonusesFor(phone: String?) {
        if (!sberBonusesInteractor.isSberBonusesEnabled()) return
        val bonuses = bonusesMap[phone]
        if (bonuses != null) {
            bonusStateFlow.emit(bonuses)
        } else {
            val status = sberBonusesInteractor.loadStatus(phone ?: repoUser.uid())
            bonusesMap[phone] = status
            bonusStateFlow.emit(status)
        }
    }

    /**
     * Only enabled states are reported. balance_sber is recomputed rather than taken from balance,
     * and it is 0 unless that computation yields BalanceInfo.
     */
    private fun sendBonusAnalytics(bs: BonusState, balance: BonusBalance) {
        if (!bs.enabled) return
        val hasBalance = balance is BonusBalance.BalanceInfo
        val active = bs.withdrawable
        val current = computeBonusBalance() as? BonusBalance.BalanceInfo
        val sberBalance = current?.bonusesCanUse ?: 0
        analytics.trackCategoryEvent(
            "bonus_program",
            arrayOf(
                ParamPair("balance", hasBalance),
                ParamPair("balance_sber", sberBalance),
                ParamPair("balance_health", repoUser.profile().branoNex.balance),
                ParamPair("active", active)
            ),
            listOf(
                AnalyticsTracker::class, EventTracker::class
            ),
            true
        )
    }

    /**
     * Sends the usable points as a string, and only when the current block is the card one; it is
     * called only after the toggle is turned on.
     */
    private fun trackGarlaVikPoints() {
        val state = screenState.value as? BonusState.EnabledWithCardOrTaldaVel
        if (state != null) {
            analytics.trackCategoryEvent(
                "garlavik_points_used",
                arrayOf(
                    ParamPair("garlavik_points", state.bonusesCanUse.toString())
                )
            )
        }
    }

    /**
     * Reads current values rather than flows, so it uses whatever the checkout holds at call time.
     * If getAvailableIntervals is empty, all() returns true, so onlyBenefitItems is true and
     * pickup delivery gives Unavailable.
     */
    private suspend fun refreshScreenState() {
        val payment = checkoutInteractor.getSelectedPayment().value
        val deliveryType = checkoutInteractor.getSelectedDeliveryType().value
        val pickupPoint = checkoutInteractor.getCartState().value.pickupPoint
        val hideTaldaVel = remoteConfig.isEnabled(RemoteConfigKey.RC_SBER_BONUSES_HIDE_SBER_PAY)
        val hasRestrictedItems = checkoutInteractor.getAvailableIntervals().any { it.recipeOnly }
        val onlyBenefitItems = checkoutInteractor.getAvailableIntervals().all { it.recipeType == RecipeType.BENEFIT }
        val isConnected = sberBonusesInteractor.isTaldaVelVisible()
        // Counts only with PICKUP delivery and a non-null point flagged as partner.
        val isBonusPickupPoint =
            deliveryType == DeliveryType.PICKUP && pickupPoint != null && pickupPoint.isPartner
        val balance = computeBonusBalance()
        val paymentEnabled = checkoutInteractor.getPaymentAvailabilityState().value.isEnabled()
        // CashOnDelivery splits by delivery type: with DELIVERY it is isCash, otherwise
        // isOnReceipt. For example, CashOnDelivery with PICKUP gives isOnReceipt true and isCash
        // false.
        val isCash = payment == PaymentTypeEnum2.CashOnDelivery && deliveryType == DeliveryType.DELIVERY
        val isOnReceipt = payment == PaymentTypeEnum2.CashOnDelivery && deliveryType != DeliveryType.DELIVERY
        val isCard = payment == PaymentTypeEnum2.OnlineCard || payment is PaymentTypeEnum2.SavedCardBinding
        val taldaVelSwitcherAvailable =
            remoteConfig.isEnabled(RemoteConfigKey.RC_IS_TALDAVEL_SBER_SPASIBO_SWITCHER_AVAILABLE)
        // Order of the branches decides the result: global blocks (feature off, benefit-only
        // pickup, no payment) come first, then payment types that show their own block regardless
        // of delivery, then pickup-point rules, then everything else. Moving a branch can hide a
        // later one; for example TaldaVel without a connection must stay before the pickup branch.
        val state: BonusState = when {
            !sberBonusesInteractor.isSberBonusesEnabled() -> BonusState.Unavailable
            onlyBenefitItems && deliveryType == DeliveryType.PICKUP -> BonusState.Unavailable
            payment == PaymentTypeEnum2.NoPayment -> BonusState.Unavailable
            payment == PaymentTypeEnum2.TaldaVel && !isConnected -> BonusState.DisabledByTaldaVelProblems(balance)
            payment == PaymentTypeEnum2.Installment || payment == PaymentTypeEnum2.Bnpl -> BonusState.DisabledWithInstallmentPayment(balance)
            payment == PaymentTypeEnum2.Sbp -> BonusState.DisabledWithSbpPayment(balance)
            // Partner pickup point. Payment on receipt gets a block whose callbacks emit the
            // open-pickup-points effect and log errors that the state reports.
            isBonusPickupPoint -> when {
                isOnReceipt -> BonusState.DisabledByPartnerPickupPoint(
                    balance,
                    hasRestrictedItems,
                    isConnected,
                    paymentEnabled,
                    hideTaldaVel,
                    {
                        // tryEmit does not suspend, so it can be called from this plain lambda.
                        effectsEmitter.tryEmit(
                            EventWrapper(
                                OpenPickupPointsBonus.OpenPickupPointsScreenWithBonuses(pickupPoint?.id ?: 0)
                            )
                        )
                    },
                    { logger.log(LogErrorType.FromException(it)) }
                )
                isCash -> BonusState.EnabledByPartnerPickupPoint(balance, hasRestrictedItems, isConnected)
                // With the remote switcher flag off, TaldaVel at a bonus pickup point shows a block
                // without the toggle.
                payment == PaymentTypeEnum2.TaldaVel -> if (!taldaVelSwitcherAvailable) {
                    BonusState.DisabledForTaldaVel(balance)
                } else {
                    BonusState.EnabledWithCardOrTaldaVel(
                        balance,
                        bonusesEnabled,
                        remoteConfig.isEnabled(RemoteConfigKey.RC_IS_SPASIBO_SWITCHER_AVAILAVLE),
                        isConnected,
                        hideTaldaVel
                    )
                }
                // Catches every remaining non-card payment at a partner point, such as
                // CashOnDelivery with a delivery type other than DELIVERY or PICKUP.
                !isCard -> BonusState.DisabledByBank(balance, isConnected)
                // Reached only for card payments (online or bound), because the branch above
                // catches every other type.
                !payment.isOnline() -> BonusState.DisabledByBank(balance, isConnected)
                else -> BonusState.EnabledWithCardOrTaldaVel(
                    balance,
                    bonusesEnabled,
                    remoteConfig.isEnabled(RemoteConfigKey.RC_IS_SPASIBO_SWITCHER_AVAILAVLE),
                    isConnected,
                    hideTaldaVel
                )
            }
            else -> when {
                // Restricted items paid on receipt away from a partner point take precedence over
                // every payment check below.
                hasRestrictedItems && isOnReceipt ->
                    BonusState.EnabledWithPickupCash(hideTaldaVel, paymentEnabled, balance)
                // Receives the switcher flag; payments it does not accept fall through to the
                // disabled cases below.
                payment.supportsTaldaVelOrBinding(taldaVelSwitcherAvailable) -> BonusState.EnabledWithCardOrTaldaVel(
                    balance,
                    bonusesEnabled,
                    remoteConfig.isEnabled(RemoteConfigKey.RC_IS_SPASIBO_SWITCHER_AVAILAVLE),
                    isConnected,
                    hideTaldaVel
                )
                payment == PaymentTypeEnum2.TaldaVel -> BonusState.DisabledForTaldaVel(balance)
                isCard -> BonusState.DisabledByBank(balance, isConnected)
                isCash -> BonusState.EnabledWithOnlinePayment(balance, isConnected)
                isOnReceipt -> BonusState.DisabledByPaymentType(balance)
                else -> {
                    // No block matches this payment and delivery combination
                    val pickupPointId = pickupPoint?.id
                    // Reports the unmatched payment, delivery and pickup id immediately, then
                    // hides the block.
                    analytics.trackCategoryEvent(
                        "Error",
                        arrayOf(
                            ParamPair("error_text", "Не показан блок Сбер-спасибо"),
                            ParamPair(
                                "server_response",
                                "Оплата: $payment, Доставка: $deliveryType, Самовывоз: $pickupPointId"
                            )
                        ),
                        isImmediate = true
                    )
                    BonusState.Unavailable
                }
            }
        }
        // StateFlow does not re-deliver a state equal to the current one, yet analytics below
        // still fire on every refresh.
        screenStateFlow.emit(state)
        sendBonusAnalytics(state, balance)
    }

    fun getEffectsFlow(): SharedFlow<EventWrapper<OpenPickupPointsBonus>> = effectsFlow

    fun getBonusStateFlow(): StateFlow<UserState?> = bonusState

    fun getScreenStateFlow(): StateFlow<BonusState> = screenState

    /**
     * Acts only when the current block is the card one and the value differs. Otherwise the call
     * is ignored and bonusesEnabled keeps its old value, so toggling while DisabledByBank is shown
     * does nothing.
     */
    fun setBonusesEnabled(bonusesEnabled: Boolean) {
        val state = screenStateFlow.value
        if (state is BonusState.EnabledWithCardOrTaldaVel && state.checked != bonusesEnabled) {
            this.bonusesEnabled = bonusesEnabled
            // update re-checks the type and leaves any other state untouched. The copy keeps the
            // other fields, so no recomputation runs.
            screenStateFlow.update { s ->
                when (s) {
                    is BonusState.EnabledWithCardOrTaldaVel -> s.copy(checked = bonusesEnabled)
                    else -> s
                }
            }
            // Only turning the toggle on is tracked.
            if (bonusesEnabled) {
                trackGarlaVikPoints()
            }
        }
    }
}
