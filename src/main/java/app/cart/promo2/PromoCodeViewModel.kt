/*
 * Drives the promo code panel from view events sent to setListener, which edit the input or apply,
 * delete or refresh a code. Apply and delete wrap their source call in cart loading actions and
 * report outcomes as one-shot effects on effectsFlow. A successful change asks the cart repository
 * to reload, and PromoStateCollector maps each payment-options emission into a new state,
 * overwriting what these handlers set.
 */
package app.cart.promo2

import app.cart.promo.model.PromoEffect
import app.cart.promo.model.PromoEvent
import app.cart.promo.model.PromoState
import app.cart2.CartInitialRepo
import app.cart4.CartAction
import app.cart.pricing.CartUpdateReason
import app.cart4.CartRepository
import events.EventWrapper
import app.mvi.ScopedDelegate
import app.navigation4.createEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PromoCodeViewModel(
    private val cartCommonInteractor: CartRepository,
    private val applyPromoCodeUseCase: PromocodeSource,
    private val deletePromoCodeUseCase: DeletePromoCodeUseCase
) : BaseViewModel<PromoState, PromoEffect, PromoEvent>, ScopedDelegate {

    /**
     * Internal so PromoStateCollector can replace the state on each cart emission.
     */
    internal val promoState = MutableStateFlow<PromoState>(PromoState.Idle)
    private val promoStateFlow = promoState.asStateFlow()


    override val dispatcher: StateFlow<PromoState> = promoStateFlow

    private val effectChannel: MutableSharedFlow<EventWrapper<PromoEffect>> = createEventFlow()
    val effectsFlow: SharedFlow<EventWrapper<PromoEffect>> = effectChannel.asSharedFlow()


    init {
        scope.launch {
            cartCommonInteractor.paymentOptions.collect(PromoStateCollector(this@PromoCodeViewModel))
        }
    }



    override fun setListener(event: PromoEvent) {
      // Clear and InputChanged act only while the state is Input, and Delete only while it is
      // Checking.
      when(event){
          PromoEvent.Clear -> updateInputCode("")
          is PromoEvent.InputChanged -> updateInputCode(event.code)
          is PromoEvent.Apply -> applyPromoCode(event.code)
          is PromoEvent.Refresh -> refreshPromoCode(event.code)
          is PromoEvent.Delete -> scope.launch {
              deletePromoCode()
                }
      }
    }

    private fun applyPromoCode(code: String, loading: Boolean = false) {
        val currentState = promoState.value
        if (currentState !is PromoState.Input) return
        // Later updates copy the snapshot taken here, so an input edited while the request runs is
        // dropped.
        promoState.update {
            currentState.copy(
                applied = true
            )
        }
        scope.launch {
            cartCommonInteractor.selectDelivery(
                action = CartAction.SetLoading(true)
            )
            val result = applyPromoCodeUseCase.fetchPromocode(code)
            // A null result restores the snapshot with applied cleared and sends no effect.
            if (result == null) {
                promoState.update {
                    currentState.copy(
                        loading = false,
                        applied = false
                    )
                }
            } else if (!result.data.isValid) {
                sendEffect(
                    PromoEffect.Error(
                        title = result.data.title,
                        message = result.data.message
                    )
                )
                // Loading is cleared on both the refresh and the normal path.
                promoState.update {
                    currentState.copy(
                        loading = false,
                        applied = false
                    )
                }
            } else {
                sendEffect(
                    PromoEffect.Success(
                        title = result.data.title,
                        message = result.data.message
                    )
                )
                // A valid code moves the state to Checking at once, before the cart reload below
                // reaches the collector.
                promoState.update {
                    PromoState.Checking(
                        code = code,
                        loading = false
                    )
                }


                // Throws ClassCastException if the current availability value is not a
                // CartInitialRepo.
                val data = cartCommonInteractor.cartAvailability.value as CartInitialRepo
                cartCommonInteractor.changeCart(data, CartUpdateReason.PROMOCODE_CHANGE)
            }
            // Runs after every branch, so the loading flag set above is cleared unless an earlier
            // call throws.
            cartCommonInteractor.selectDelivery(
                action = CartAction.SetLoading(false)
            )
        }
    }


    /**
     * Suspends in the caller's coroutine, unlike applyPromoCode, so refreshPromoCode waits for it
     * to finish.
     */
    private suspend fun deletePromoCode(fromCart : Boolean = false) {
        val currentState = promoState.value
        if (currentState !is PromoState.Checking) return
        promoState.update {
            currentState.copy(
                loading = true
            )
        }
        cartCommonInteractor.selectDelivery(
            action = CartAction.SetLoading(true)
        )
        val result = deletePromoCodeUseCase.hasPromoCode()
        // fromCart jumps straight to an empty Input, the state applyPromoCode requires; otherwise
        // the cart is reloaded and the collector picks the next state.
        if (result) {
            if (fromCart)promoState.update { PromoState.Input("",applied = false,loading = false)  }
            else {
                val data = cartCommonInteractor.cartAvailability.value as CartInitialRepo
                cartCommonInteractor.changeCart(data, CartUpdateReason.PROMOCODE_CHANGE)
            }
        } else {
            // On failure the Checking snapshot is kept with loading cleared, so an apply that
            // follows in refresh stops at its guard.
            sendEffect(
                PromoEffect.Reset
            )
            promoState.update {
                currentState.copy(
                    loading = false
                )
            }
        }
        cartCommonInteractor.selectDelivery(
            action = CartAction.SetLoading(false)
        )
    }

    private fun refreshPromoCode(code: String) {
        // For example, refreshing code X from Checking: the delete succeeds, the state becomes an
        // empty Input, then applyPromoCode(X) passes its guard and starts its own coroutine.
        scope.launch {
            deletePromoCode(true)
            applyPromoCode(code, true)
        }
    }

    private fun updateInputCode(code: String) {
        val currentState = promoState.value
        if (currentState !is PromoState.Input) return
        promoState.update {
            currentState.copy(
                code = code,
                loading = false,
            )
        }

    }

    /**
     * Emission runs in its own coroutine, so the caller's next state update can land before the
     * effect is collected.
     */
    private fun sendEffect(effect: PromoEffect) {
        scope.launch {
            effectChannel.emit(
                EventWrapper(
                    effect
                )
            )
        }
    }

    override fun dispose() {
        super.dispose()
    }

}
