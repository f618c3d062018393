/*
 * Keeps the cart's promo code block in step with the cart and with user intents. A collector
 * started in init maps each new cart result to a PromoState. Intents change that state and call
 * the apply use case, the valvabex check or a cart recalculation. Each remote step is wrapped in
 * BlockOrder(true) and BlockOrder(false) events. Actions check the current state type first: apply
 * runs only in PromoEdit and removal only in PromoApplied. One-off messages go out as EventWrapper
 * effects.
 */
package app.cart.promo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartEvent
import app.cart.pricing.CartUpdateReason
import app.mvi.Disposable
import app.mvi.ScopedDelegate
import app.ui.FlowUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import events.EventWrapper
import promo2.PromoState
import promo2.PromocodeEffect
import promo2.PromocodeIntent

internal class PromoCodeViewModel(
    private val cartCommonInteractor: CartCommonInteractor,
    private val applyPromoCodeUseCase: ApplyPromoCodeUseCase,
    private val deletePromoCodeUseCase: ValvabexChecker
) : CartPromoContract, Disposable, ScopedDelegate {

    /**
     * Effects are wrapped in EventWrapper and emitted from their own coroutines, so callers never
     * suspend on them.
     */
    private val eventChannel = FlowUtils.createBuffer<EventWrapper<PromocodeEffect>>()
    override val effects: SharedFlow<EventWrapper<PromocodeEffect>> = eventChannel.asSharedFlow()

    /**
     * Stays Hidden until the cart flow delivers its first result.
     */
    private val stateFlow = MutableStateFlow<PromoState>(PromoState.Hidden)
    override val state: StateFlow<PromoState> = stateFlow.asStateFlow()

    init {
        scope.launch {
            cartCommonInteractor
                .cartResultFlow
                .distinctUntilChanged { old, new ->
                    old.cartResult == new.cartResult
                }
                .collect { cartState ->
                    val cartPromocode = cartState.cartResult.promocode
                    // A ban wins over an applied value, and it needs both title and text. For
                    // example, banTitle "X" with an empty banText falls through to the value
                    // check.
                    val newState = when {
                        cartPromocode.banText.isNotBlank() && cartPromocode.banTitle.isNotBlank() -> {
                            PromoState.PromoBanned(
                                banTitle = cartPromocode.banTitle,
                                banText = cartPromocode.banText
                            )
                        }

                        cartPromocode.value.isNotBlank() -> {
                            PromoState.PromoApplied(
                                text = cartPromocode.value,
                                isLoading = false
                            )
                        }

                        else -> {
                            PromoState.PromoEdit(
                                text = "",
                                isFailure = false,
                                isLoading = false
                            )
                        }
                    }

                    // This replaces whatever local state exists, including edit text and loading
                    // flags, whenever the cart result changes.
                    stateFlow.update { newState }
                }
        }
    }

    override fun onCleared() {
        // Calls the Disposable implementation of onCleared by name.
        super<Disposable>.onCleared()
    }

    override val scope: CoroutineScope
        get() = super<ScopedDelegate>.scope

    override fun onEvent(event: PromocodeIntent) {
        when (event) {
            is PromocodeIntent.Apply -> applyPromoCode(event.code)
            // Clear only empties the edit input. Retry, by contrast, removes an applied code and
            // recalculates the cart.
            PromocodeIntent.Clear -> updateInput("")
            is PromocodeIntent.InputChanged -> updateInput(event.text)
            is PromocodeIntent.Retry -> scope.launch { processPromo() }
            is PromocodeIntent.Submit -> submitPromoCode(event.code)
        }
    }

    /**
     * Removal finishes before the new code is applied. Silent removal moves the state to
     * PromoEdit, which applyPromoCode requires. If the state stays PromoApplied (no valvabex),
     * the apply step is skipped.
     */
    private fun submitPromoCode(code: String) {
        scope.launch {
            // processPromo suspends until removal is done, so applyPromoCode reads the state that
            // removal left behind.
            processPromo(true)
            applyPromoCode(code, true)
        }
    }

    // Removes the applied promo code; in silent mode the input is reset instead of recalculating the cart.
    private suspend fun processPromo(silent: Boolean = false) {
        val currentState = stateFlow.value
        if (currentState is PromoState.PromoApplied) {
            // The captured state is reused for later copies, so the applied text is kept while
            // loading shows.
            stateFlow.update { currentState.copy(isLoading = true) }
            cartCommonInteractor.sendEvent(CartEvent.BlockOrder(true))
            val hasValvabex = deletePromoCodeUseCase.hasValvabex()
            // Without a valvabex the promo block is hidden and the applied code is kept, with
            // loading turned off.
            if (hasValvabex.not()) {
                emitEffect(PromocodeEffect.Hide)
                stateFlow.update { currentState.copy(isLoading = false) }
            } else if (silent) {
                stateFlow.update {
                    PromoState.PromoEdit(
                        text = "",
                        isFailure = false,
                        isLoading = false
                    )
                }
            } else {
                // The new promo state is not set here. It arrives through the init collector if
                // the recalculation changes cartResult.
                val data = cartCommonInteractor.cartState.value
                val params = CartUpdateReason.PROMOCODE_CHANGE
                cartCommonInteractor.recalculate(data, params)
            }
            cartCommonInteractor.sendEvent(CartEvent.BlockOrder(false))
        }
    }

    private fun updateInput(text: String) {
        val currentState = stateFlow.value
        // Input outside PromoEdit is ignored. Typing also clears a previous failure flag.
        if (currentState is PromoState.PromoEdit) {
            stateFlow.update { currentState.copy(text = text, isFailure = false) }
        }
    }

    private fun emitEffect(effect: PromocodeEffect) {
        scope.launch {
            eventChannel.emit(EventWrapper(effect))
        }
    }

    // Only applies a code while the input is being edited.
    private fun applyPromoCode(code: String, silent: Boolean = false) {
        val currentState = stateFlow.value
        // Loading is set at once, before the coroutine starts. The state stays PromoEdit while
        // this runs.
        if (currentState is PromoState.PromoEdit) {
            stateFlow.update { currentState.copy(isLoading = true) }
            scope.launch {
                cartCommonInteractor.sendEvent(CartEvent.BlockOrder(true))
                // Returns null when the repository call fails, because of getOrNull.
                val result = applyPromoCodeUseCase.applyPromoCode(code)
                if (result == null) {
                    // A failed call restores the captured edit state with loading off, and no
                    // failure is shown.
                    stateFlow.update {
                        currentState.copy(
                            isFailure = false,
                            isLoading = false
                        )
                    }
                } else if (result.promocode.status.not()) {
                    emitEffect(
                        PromocodeEffect.ShowError(
                            result.promocode.title,
                            result.promocode.text
                        )
                    )
                    if (result.promocode.banText.isNotBlank() && result.promocode.banTitle.isNotBlank()) {
                        stateFlow
                            .update {
                                PromoState.PromoBanned(
                                    banTitle = result.promocode.banTitle,
                                    banText = result.promocode.banText
                                )
                            }
                    } else {
                        // A silent submit hides the failure flag. For example, a rejected
                        // replacement code leaves PromoEdit with isFailure false.
                        stateFlow
                            .update {
                                currentState.copy(
                                    isFailure = silent.not(),
                                    isLoading = false
                                )
                            }
                    }
                } else {
                    // When the code is accepted, ShowBan is emitted with the returned title and
                    // text. The state then becomes PromoApplied with the code as entered, and the
                    // cart is recalculated.
                    emitEffect(
                        PromocodeEffect.ShowBan(
                            result.promocode.title,
                            result.promocode.text
                        )
                    )
                    stateFlow
                        .update {
                            PromoState.PromoApplied(
                                text = code,
                                isLoading = false,
                            )
                        }
                    val data = cartCommonInteractor.cartState.value
                    val params = CartUpdateReason.PROMOCODE_CHANGE
                    cartCommonInteractor.recalculate(data, params)
                }
                // The order block is lifted after every outcome of the apply call.
                cartCommonInteractor.sendEvent(CartEvent.BlockOrder(false))
            }
        }
    }
}
