/*
 * Maps each cart update to a promo state and writes it into the view model, replacing whatever
 * state was there.
 */
package app.cart.promo2

import app.cart.promo.model.PromoState
import app.cart4.CartResultUpdate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PromoStateCollector(private val vm: PromoCodeViewModel) : FlowCollector<CartResultUpdate> {
    override suspend fun emit(value: CartResultUpdate) {
        vm.promoState.update {
            val promocodeRepo = value.cartResult.promocode
            // A banner is chosen only when both ban title and text are non-blank; otherwise a
            // non-blank promo value gives Checking, and anything else resets to an empty Input.
            if (promocodeRepo.banTitle.isNotBlank() && promocodeRepo.banText.isNotBlank()) {
                PromoState.Banner(
                    title = promocodeRepo.banTitle,
                    message = promocodeRepo.banText,
                )
            } else if (promocodeRepo.value.isNotBlank()) {
                PromoState.Checking(
                    code = promocodeRepo.value,
                    loading = false,
                )
            } else {
                PromoState.Input(
                    code = "",
                    loading = false,
                    applied = false
                )
            }
        }
    }
}
