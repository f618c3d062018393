/*
 * Keeps an on-screen bonus block in step with the cart and lets the user switch the bonus on or
 * off. A collector started in init combines cart state, price results and refresh signals. It asks
 * CartInstallmentRepository for a bonus and turns a "garlavik" result into BonusData, or anything
 * else into Hidden, in mutableState. Toggle changes go through applyBonusUsage, which flips
 * toggleOn and sends an amount to cartCommonInteractor. Subtitle link taps and button clicks
 * become one-off actions emitted on effects.
 */
package app.cart.bonuses

import r10.BonusAction
import r10.BonusViewState
import r10.UiEvent
import app.cart.pricing.CartCommonInteractor
import app.flow4.CartRefreshBus
import app.mvi.ScopedDelegate
import app.richtext.buildLinkedText
import events.EventWrapper
import app.ui.FlowUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class CartInstallmentPresenter(
    private val cartCommonInteractor: CartCommonInteractor,
    getBonusesUseCase: CartInstallmentRepository,
    cartRefreshBus: CartRefreshBus,
) : ScopedDelegate, ContactStore {

    /**
     * One-off navigation actions, each wrapped in EventWrapper; only openDeeplink writes here, and
     * it is exposed read-only as refreshEvents.
     */
    private val effects: MutableSharedFlow<EventWrapper<BonusAction>> = FlowUtils.createBuffer()
    private val refreshEvents: SharedFlow<EventWrapper<BonusAction>> = effects.asSharedFlow()
    /**
     * Starts Hidden, so the block stays hidden until a successful load yields a "garlavik" bonus.
     */
    private val mutableState: MutableStateFlow<BonusViewState> = MutableStateFlow(BonusViewState.Hidden)
    private val state: StateFlow<BonusViewState> = mutableState.asStateFlow()

    init {
        // combine emits only after all three sources have emitted at least once. The cart source
        // ignores changes other than payment method and bonuses, and the price source ignores
        // changes outside cartResult.
        scope.launch {
            // Reload bonuses whenever the cart, its price or a refresh signal changes
            val updates = combine(
                cartCommonInteractor.cartState.distinctUntilChanged { a, b -> a.paymentMethod == b.paymentMethod && a.bonuses == b.bonuses },
                cartCommonInteractor.cartResultFlow.distinctUntilChanged { a, b -> a.cartResult == b.cartResult },
                cartRefreshBus.updates,
            ) { cart, price, _ -> cart to price }
            // collectLatest cancels a load that is still running when newer inputs arrive, so a
            // stale result never overwrites the state.
            updates
                .collectLatest { (cart, price) ->
                    getBonusesUseCase
                        .loadBonuses(cart, price.cartResult)
                        .onSuccess { loadedAction ->
                            val action = loadedAction
                            // A "garlavik" bonus already in the cart with an amount above zero
                            // starts the toggle on. With none, bonusValue is 0 and the toggle
                            // starts off.
                            val alreadyApplied =
                                cart.bonuses.firstOrNull { it.type == "garlavik" }
                            val bonusValue = alreadyApplied?.value ?: 0
                            val newState =
                                action
                                    ?.takeIf { it.type == "garlavik" }
                                    ?.let {
                                        // Only links in the subtitle that parseDeeplink recognises
                                        // are emitted as actions; other taps do nothing.
                                        BonusViewState.BonusData(
                                            it.title,
                                            it.value,
                                            it.titleIcon,
                                            it.subtitle.buildLinkedText(
                                                it.subtitleLinks
                                            ) { deeplink ->
                                                parseDeeplink(deeplink)?.let { bonus ->
                                                    openDeeplink(bonus)
                                                }
                                            },
                                            it.subtitleIcon,
                                            it.button,
                                            it.buttonAction,
                                            it.available,
                                            bonusValue > 0
                                        )
                                    }
                                    ?: BonusViewState.Hidden
                            mutableState.update {
                                newState
                            }
                            // toggleOn was just set to bonusValue > 0, so this asks to apply the
                            // shown bonusValue when the cart already held some and 0 otherwise. A
                            // Hidden result sends nothing.
                            if (newState is BonusViewState.BonusData) {
                                applyBonusUsage(newState.toggleOn && bonusValue > 0)
                            }
                        }.onFailure {
                            // Cancellation from collectLatest is skipped so that a superseded load
                            // does not hide the block. Any other failure hides it and sends 0
                            // through applyBonusUsage(false).
                            if (it !is CancellationException) {
                                mutableState.update {
                                    BonusViewState.Hidden
                                }
                                applyBonusUsage(false)
                            }
                        }
                }

        }
    }

    /**
     * Reads the state before changing it. When on is true and BonusData is shown, its bonusValue
     * is applied; otherwise 0 is sent. The flag changes only on BonusData, and a Hidden state
     * stays as it is, yet 0 is still sent.
     */
    private fun applyBonusUsage(on: Boolean) {
        val lastState = state.value
        val bonusValue = if (on && lastState is BonusViewState.BonusData) lastState.bonusValue else 0
        mutableState.update {
            (it as? BonusViewState.BonusData)?.copy(toggleOn = on) ?: it
        }
        scope.launch {
            cartCommonInteractor.applyBonuses("garlavik", bonusValue)
        }
    }

    override fun observeState(): StateFlow<BonusViewState> {
        return state
    }

    override fun observeEvents(): SharedFlow<EventWrapper<BonusAction>> {
        return refreshEvents
    }

    override fun dispatch(action: UiEvent) {
        // A button click always emits ShowGarlaVikInfo directly, without going through
        // parseDeeplink.
        when (action) {
            is UiEvent.ToggleChanged -> applyBonusUsage(action.isOn)
            is UiEvent.ButtonClicked -> openDeeplink(BonusAction.ShowGarlaVikInfo)
        }
    }

    private fun openDeeplink(action: BonusAction) {
        scope.launch {
            effects.emit(EventWrapper(action))
        }
    }

    /**
     * The text before the first dot, lowercased, is the screen, and the later dot-separated parts
     * are parameters. " Map.42 " gives OpenMap("42"), while "map" and "map." give OpenMap(null).
     * Blank text or any other screen gives null.
     */
    private fun parseDeeplink(deeplink: String): BonusAction? {
        val normalized = deeplink.trim()
        if (normalized.isEmpty()) return null

        val segments = normalized.split('.')
        val screen = segments.firstOrNull()?.lowercase()
        val params = if (segments.size > 1) segments.drop(1) else emptyList()

        return when (screen) {
            "map" -> {
                val filterId = params.getOrNull(0)?.takeIf { it.isNotEmpty() }
                BonusAction.OpenMap(filterId)
            }

            else -> null
        }
    }

    companion object

}
