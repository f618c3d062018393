/*
 * Drives the Sber bonus block on checkout: it loads bonus data for the chosen payment and amount,
 * turns it into a block state, and writes the points to spend back into the checkout interactor.
 * Changes in payment, amount, cart content or pickup point call refreshBonusOrReload, which fills
 * bonusState from a cache or from the interactor. They also call refreshBonusBlock, which reads
 * bonusState through buildSberState and publishes sberBlock. The user's checkbox choice lives in
 * bonusesChecked, so it survives Loading and Hidden states, and a separate collector mirrors
 * sberBlock into garlaVikUsage.
 */
package ru.sylalio.lanmenix.checkout.view.bonus.sber

import analytics4.AnalyticsManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.BonusesInfo
import ru.sylalio.lanmenix.checkout.view.bonus.sber.BonusesInfo as SberBonusInfo
import cart.GarlaVikUsage
import app.cart.model.RecipeType
import checkout.CheckoutInteractor
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import domain.SberBonusInteractor
import app.pelsara.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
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
import analytics3.ParamPair
import app.order.repo.PaymentTabTitle as PaymentTypeEnum
import app.analytics4.AppMetricaReporter
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import tracking.AnalyticsTracker
import kotlin.math.roundToInt

/**
 * All work starts in init and runs in viewModelScope, so every collector stops when the ViewModel
 * is cleared.
 */
class SberBonusViewModel(
    private val checkoutInteractor: CheckoutInteractor,
    private val sberBonusesInteractor: SberBonusInteractor,
    private val repoUser: UserRepository,
    private val analytics: AnalyticsManager,
    private val remoteConfig: RemoteConfig
) : ViewModel() {

    /**
     * Holds the user's checkbox choice apart from the block state, so the choice carries into
     * Loading(bonusesChecked) and into showBonusBlock after the block was Hidden.
     */
    private var bonusesChecked = false

    /**
     * Lives as long as the ViewModel and is never cleared, so a repeated payment, binding and
     * amount combination is served without a new request.
     */
    private val bonusStateCache = mutableMapOf<Pair<String, Int>, BonusesInfo>()

    /**
     * Starts as null, which buildSberState maps to NoBalanceInfo until the first load finishes.
     */
    private val _bonusState: MutableStateFlow<BonusesInfo?> = MutableStateFlow(null)
    val bonusState = _bonusState.asStateFlow()

    private val _sberBlock = MutableStateFlow<SberBonusState>(SberBonusState.Hidden)
    val sberBlock = _sberBlock.asStateFlow()

    private val _events = MutableSharedFlow<Any>()
    val events = _events.asSharedFlow()

    init {
        // Bonus settings are fetched before the first load, so the isBonusEnabled checks that
        // follow see them.
        viewModelScope.launch {
            sberBonusesInteractor.fetchBonusSettings()
            refreshBonusOrReload(null)
            refreshBonusBlock()
            // combine waits until each source has a value, so its first emission repeats the
            // refresh just done; distinctUntilChanged then skips any identical Triple.
            combine(
                checkoutInteractor.selectedPayment,
                checkoutInteractor.amountState,
                checkoutInteractor.cartState.map { it.pickupPoint?.pickupId }
            ) { payment, amount, pickupId ->
                Triple(payment, amount, pickupId)
            }.distinctUntilChanged()
                .collect {
                    refreshBonusBlock()
                }
        }

        // Mirrors the block state into the checkout so the order knows how many points are spent
        viewModelScope.launch {
            // Because sberBlock is a StateFlow, an emitted state equal to the current one does not
            // reach this collector again.
            sberBlock.collect { state ->
                var isUsed = false
                val points: Int
                when (state) {
                    is SberBonusState.Visible -> {
                        // Points come from bonusesCanUse even when isUsed stays false, so the
                        // checkout can receive a non-zero count that is not applied.
                        points = state.bonusesCanUse
                        if (state.isSpasiboSwitcherAvailable && state.checked) {
                            isUsed = true
                        }
                    }

                    is SberBonusState.Loading -> {
                        // While loading, the user's choice is kept but no points are counted.
                        isUsed = state.checked
                        points = 0
                    }

                    else -> points = 0
                }
                checkoutInteractor.garlaVikUsage.value = GarlaVikUsage(isUsed, points)
            }
        }

        // launchIn starts this chain as its own coroutine, next to the one above, so its loads can
        // interleave with the initial fetch sequence.
        combine(
            checkoutInteractor.selectedPayment,
            checkoutInteractor.amountState,
            checkoutInteractor.cartContent
        ) { payment, amount, content ->
            Triple(payment, amount, content)
        }
            .filter { (payment, _, content) ->
                payment !is PaymentTypeEnum.NoPayment || content.items.isNotEmpty()
            }
            .onEach { (payment, amount, _) ->
                val card = payment as? PaymentTypeEnum.SavedCardBinding
                val bindingId = card?.bindingId
                // A binding id is passed only for a saved Sber card; any other payment, or a
                // non-Sber card, loads with a null binding.
                val sberBindingId = if (card != null && card.isSberCard) bindingId else null
                refreshBonusOrReload(sberBindingId, amount.roundToInt())
                refreshBonusBlock()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Ignored while loading and when a Visible block already has this value, so repeated taps do
     * not report twice.
     */
    fun updateBonusesChecked(checked: Boolean) {
        if (_sberBlock.value is SberBonusState.Loading) return
        if ((_sberBlock.value as? SberBonusState.Visible)?.checked == checked) return
        // Stored even when the block is Hidden; update then leaves the state unchanged, but the
        // choice applies once the block becomes Visible.
        bonusesChecked = checked
        _sberBlock.update {
            (it as? SberBonusState.Visible)?.copy(
                checked = checked
            ) ?: it
        }
        // Runs after the update, so reportSberPointsUsed reads bonusesCanUse from the new Visible
        // state.
        if (checked) {
            reportSberPointsUsed()
        }
    }

    private suspend fun refreshBonusBlock() {
        val selectedPayment = checkoutInteractor.selectedPayment.value
        val deliveryType = checkoutInteractor.deliveryTypeState.value
        val pickupPoint = checkoutInteractor.cartState.value.pickupPoint
        // all returns true for an empty interval list, so a checkout with no intervals counts as
        // benefit-only.
        val benefitOnlyCheckout = checkoutInteractor.availableIntervals.all { it.recipeType == RecipeType.BENEFIT }
        val bonusInfo = buildSberState()
        val hideGarlaVikCheckbox = remoteConfig.isEnabled(RemoteConfigKey.RC_SBER_BONUSES_HIDE_SBER_PAY)
        val isSberIdAvailable = remoteConfig.isEnabled(RemoteConfigKey.RC_IS_TALDAVEL_SBER_SPASIBO_SWITCHER_AVAILABLE)
        val isSpasiboSwitcherAvailable = remoteConfig.isEnabled(RemoteConfigKey.RC_IS_SPASIBO_SWITCHER_AVAILAVLE)
        val isBonuseActivated = remoteConfig.isEnabled(RemoteConfigKey.RC_IS_SBER_BONUSES_ENABLED)
        val bonusData = bonusInfo as? SberBonusInfo.BonusesData
        // The block content is shown only when the switcher flag is on, bonus data loaded with
        // isAvailable set, and the user has checked the box.
        val showBonusBlock = isSpasiboSwitcherAvailable &&
                bonusData != null &&
                bonusData.isAvailable &&
                bonusesChecked
        // Branch order matters: Loading wins over every hide rule, and the error event fires only
        // when no earlier branch matched and the bonus flag is off.
        val state: SberBonusState = when {
            bonusInfo is SberBonusInfo.Loading -> SberBonusState.Loading(bonusesChecked)
            !sberBonusesInteractor.isBonusEnabled() -> SberBonusState.Hidden
            benefitOnlyCheckout && deliveryType == DeliveryType.PICKUP -> SberBonusState.Hidden
            selectedPayment == PaymentTypeEnum.NoPayment -> SberBonusState.Hidden
            // This branch builds the same Visible state as the isBonuseActivated branch below, so
            // with the flag on, TaldaVel shows the block whatever isSberIdAvailable says.
            selectedPayment == PaymentTypeEnum.TaldaVel && isSberIdAvailable && isBonuseActivated ->
                SberBonusState.Visible(
                    bonusInfo,
                    isSpasiboSwitcherAvailable,
                    hideGarlaVikCheckbox,
                    showBonusBlock
                )

            isBonuseActivated ->
                SberBonusState.Visible(
                    bonusInfo,
                    isSpasiboSwitcherAvailable,
                    hideGarlaVikCheckbox,
                    showBonusBlock
                )

            else -> {
                // Forced so the event is sent whatever the tracker's usual filtering, recording
                // the payment, delivery type and pickup id of the hidden block.
                analytics.trackCategoryEvent(
                    category = "Error",
                    ParamPair("error_text", "Не показан блок Сбер-спасибо"),
                    ParamPair(
                        "server_response",
                        "Оплата: $selectedPayment, Доставка: $deliveryType, Самовывоз: ${pickupPoint?.pickupId}"
                    ),
                    force = true
                )
                SberBonusState.Hidden
            }
        }
        // Reporting follows the emit, so the event describes the state now held in sberBlock.
        _sberBlock.emit(state)
        reportOnShowSberBonusBlock(state, bonusInfo, isSpasiboSwitcherAvailable)
    }

    private fun reportOnShowSberBonusBlock(
        block: SberBonusState,
        bonusInfo: SberBonusInfo,
        isSpasiboSwitcherAvailable: Boolean
    ) {
        // Returns early unless isChecked() on the block is true.
        if (!block.isChecked()) return
        val bonusData = bonusInfo as? SberBonusInfo.BonusesData
        // True for any loaded data, even when isAvailable is false.
        val hasBalance = bonusData != null
        val isActive = isSpasiboSwitcherAvailable && bonusData != null && bonusData.isAvailable
        // Rebuilds from bonusState at call time and falls back to 0 when no data is loaded.
        val sberBalance = (buildSberState() as? SberBonusInfo.BonusesData)?.balance ?: 0
        analytics.trackCategoryEvent(
            "bonus_program",
            ParamPair("balance", hasBalance),
            ParamPair("balance_sber", sberBalance),
            ParamPair("balance_health", repoUser.getUserState().bonusState.bonusBalance),
            ParamPair("active", isActive),
            trackers = listOf(AnalyticsTracker::class, AppMetricaReporter::class),
            force = true
        )
    }

    private fun reportSberPointsUsed() {
        // Returns when the block is not Visible, so nothing is reported for Loading or Hidden.
        val points = ((sberBlock.value as? SberBonusState.Visible) ?: return).bonusesCanUse
        analytics.trackCategoryEvent(
            category = "garlavik_points_used",
            ParamPair("garlavik_points", points.toString())
        )
    }

    /**
     * The default amount is read from amountState at each call that omits it, e.g. 349.5 becomes
     * 350.
     */
    private suspend fun refreshBonusOrReload(
        bindingId: String?,
        paymentAmount: Int = checkoutInteractor.amountState.value.roundToInt()
    ) {
        // With bonuses disabled, bonusState is left as it was and no request is made.
        if (!sberBonusesInteractor.isBonusEnabled()) return
        val paymentCode = checkoutInteractor.selectedPaymentInfo?.paymentType?.code.orEmpty()
        // Cached results are keyed by payment code with the card binding and the amount rounded to
        // whole units, so 199.6 and 200.4 both map to 200 and share one entry; a missing payment
        // type gives the key code "".
        val cacheKey = "$paymentCode:${bindingId.orEmpty()}" to paymentAmount
        val bonuses = bonusStateCache[cacheKey]
        if (bonuses != null) {
            _bonusState.emit(bonuses)
            return
        }

        // LoadingInfo is emitted only on a cache miss, so buildSberState shows Loading until the
        // request returns.
        _bonusState.emit(BonusesInfo.LoadingInfo)
        // The card binding is sent only when the loyalty query by binding is enabled
        val queryBindingId = if (remoteConfig.isEnabled(RemoteConfigKey.RC_IS_BINDING_IS_LOYALTY_QUERY_ENABLED)) {
            bindingId
        } else {
            null
        }
        val state =
            sberBonusesInteractor.getSberBonuses(
                paymentCode,
                paymentAmount,
                queryBindingId
            )
        // Errors are not cached, so the next refresh for the same key requests again.
        if (state !is BonusesInfo.Error) {
            bonusStateCache[cacheKey] = state
        }
        _bonusState.emit(state)
    }

    private fun buildSberState(): SberBonusInfo {
        // maxBonuses uses the current exact amount, not the rounded amount the cached entry was
        // loaded for.
        val maxBonuses = sberBonusesInteractor.getMaxBonuses(checkoutInteractor.amountState.value)
        // Any state other than LoadingInfo, Error or Loaded, including the initial null, maps to
        // NoBalanceInfo.
        return when (val bonuses = bonusState.value) {
            is BonusesInfo.LoadingInfo -> SberBonusInfo.Loading

            is BonusesInfo.Error -> SberBonusInfo.NoBalanceInfo

            is BonusesInfo.Loaded -> {
                SberBonusInfo.BonusesData(
                    maxBonuses,
                    bonuses.isAvailable,
                    bonuses.balance,
                    bonuses.bonusesCanUse,
                    bonuses.balanceState,
                    bonuses.message,
                    bonuses.tooltip
                )
            }

            else -> SberBonusInfo.NoBalanceInfo
        }
    }
}
