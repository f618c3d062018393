package app.offer3

import app.cart.CartRepository
import app.cart.model.CartItem
import app.mvi.StateViewModel
import app.offer.details.InitialParams
import app.offer.details.OfferDetailsState
import app.offer.details.OfferEffect
import app.offer.details.ProductScreenAction
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

/**
 * The product card's model (OfferScreen): the offer by id (or by ean when the id is 0) through
 * RepoCatalogue, and its amount in the cart, which the buy button changes. Parameters keep the
 * names and order OfferStartupModule passes (offerId, ean, source first).
 */
class OfferViewModel(
    offerId: Int,
    ean: String,
    source: Source,
    private val repoCatalogue: RepoCatalogue,
    private val cartRepository: CartRepository,
) : StateViewModel<OfferDetailsState, ProductScreenAction, OfferEffect>(
    OfferDetailsState(params = InitialParams(offerId = offerId, ean = ean, source = source), isLoading = true)
) {
    init {
        scope.launch { load() }
        scope.launch {
            cartRepository.cartState.collect { cart ->
                updateState { copy(cartAmount = cart.cartItems.find { it.id == offer.id }?.amount ?: 0) }
            }
        }
    }

    fun detailsState(): StateFlow<OfferDetailsState> = state

    override fun handleAction(action: ProductScreenAction) {
        when (action) {
            is ProductScreenAction.AddToCartClick -> changeAmount(action.newCartAmount)
            is ProductScreenAction.PlusClick -> changeAmount(action.newCartAmount)
            is ProductScreenAction.MinusClick -> changeAmount(action.newCartAmount)
            ProductScreenAction.ResetWriteReviewScreenPendingFlag ->
                updateState { copy(openWriteReviewScreenPending = false) }
            else -> Unit
        }
    }

    private suspend fun load() {
        val params = currentState().params
        val result = if (params.offerId != 0) repoCatalogue.getFullOffer(params.offerId) else repoCatalogue.getFullOffer(params.ean)
        result
            .onSuccess { offer -> updateState { copy(offer = offer, isLoading = false, isError = false, cartAmount = amountOf(offer)) } }
            .onFailure { updateState { copy(isLoading = false, isError = true) } }
    }

    private fun amountOf(offer: OfferRepo): Int =
        cartRepository.getCartItems().find { it.id == offer.id }?.amount ?: 0

    /** newCartAmount is the amount the offer should have in the cart (0 removes it). */
    private fun changeAmount(newCartAmount: Int) {
        val offer = currentState().offer
        scope.launch {
            val item = CartItem(id = offer.id, ean = offer.ean, name = offer.name, price = offer.price, oldPrice = offer.oldPrice, amount = newCartAmount)
            cartRepository.syncItems(listOf(item), EventSource.ProductOfferMain(offer.price), currentState().params.source)
        }
    }
}
