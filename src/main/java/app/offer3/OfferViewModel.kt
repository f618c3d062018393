package app.offer3

import app.cart.CartRepository
import app.cart.model.CartItem
import app.mvi.StateViewModel
import app.offer.details.InitialParams
import app.offer.details.OfferDetailsState
import app.offer.details.OfferEffect
import app.offer.details.PersonalPriceState
import app.offer.details.ReviewState
import app.offer4.ProductScreenType
import app.pelsara.UserRepository
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.model.common.Success
import app.offer.details.ProductScreenAction
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import app.cart.model.CartState
import screenfactory.ScreenDestination
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

/**
 * The product card's model (OfferScreen): the offer by id (or by ean when the id is 0) through
 * RepoCatalogue, and its amount in the cart, which the buy button changes; its first reviews, and the
 * sheets the card opens as effects: the personal price, the analogues, the similar offers (VMT) and the
 * review form (for a signed-in user; a guest's request waits for the sign-in). Parameters keep the
 * names and order OfferStartupModule passes (offerId, ean, source first).
 */
class OfferViewModel(
    offerId: Int,
    ean: String,
    source: Source,
    private val repoCatalogue: RepoCatalogue,
    private val cartRepository: CartRepository,
    private val userRepository: UserRepository,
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

    private val navigationChannel = Channel<ScreenDestination>(Channel.BUFFERED)

    /** The screens the card asks to open (ScreenFactory builds them). */
    val navigationEvents: Flow<ScreenDestination> = navigationChannel.receiveAsFlow()

    /** The cart as the main container holds it: the offer's amount in it. */
    fun observeMainContainer(cartState: Flow<CartState>) {
        scope.launch {
            cartState.collect { cart ->
                updateState { copy(cartAmount = cart.cartItems.find { it.id == offer.id }?.amount ?: 0) }
            }
        }
    }

    /** The card is shown (nothing counts the card's views). */
    fun onScreenShown() = Unit

    override fun handleAction(action: ProductScreenAction) {
        when (action) {
            is ProductScreenAction.AddToCartClick -> changeAmount(action.newCartAmount)
            is ProductScreenAction.PlusClick -> changeAmount(action.newCartAmount)
            is ProductScreenAction.MinusClick -> changeAmount(action.newCartAmount)
            ProductScreenAction.ResetWriteReviewScreenPendingFlag ->
                updateState { copy(openWriteReviewScreenPending = false) }
            ProductScreenAction.OnPersonalPriceClick -> currentState().personalPriceState.let {
                emitValue(OfferEffect.ShowPersonalPriceBottomSheet(it.personalPrice, it.oldPrice, it.discount, it.sBonuses))
            }
            // The card's reviews header (ReviewHeader) has one button: write a review.
            ProductScreenAction.WriteReviewClick, ProductScreenAction.AllReviewsClick -> if (userRepository.isAuthorized()) {
                emitValue(OfferEffect.OpenBottomSheetReview(currentState().offer.ean))
            } else {
                updateState { copy(openWriteReviewScreenPending = true) }
                emitValue(OfferEffect.OpenAuthScreen(withNotification = false))
            }
            is ProductScreenAction.ShowProduct -> when (action.type) {
                ProductScreenType.ANALOGS, ProductScreenType.ANALOGS_OUT_IN_STOCK -> emitValue(OfferEffect.ShowAnalogsBottomSheet(action.id))
                ProductScreenType.RECOMMENDATION -> emitValue(OfferEffect.ShowVmtBottomSheet(currentState().offer.ean, RecommendationSlot.OFFER_VMT))
                else -> emitValue(OfferEffect.ShowProductScreen(action.id, action.type, action.source))
            }
            else -> Unit
        }
    }

    private suspend fun load() {
        val params = currentState().params
        val result = if (params.offerId != 0) repoCatalogue.getFullOffer(params.offerId) else repoCatalogue.getFullOffer(params.ean)
        result
            .onSuccess { offer ->
                updateState {
                    copy(
                        offer = offer, isLoading = false, isError = false, cartAmount = amountOf(offer),
                        personalPriceState = personalPriceOf(offer), vmtOffersExist = offer.isVMT,
                        isUserAuthorized = userRepository.isAuthorized(), reviewState = ReviewState(totalCount = offer.reviewsCount),
                    )
                }
                loadReviews(offer)
            }
            .onFailure { updateState { copy(isLoading = false, isError = true) } }
    }

    /** The first reviews of the offer (by its ean), under the total the offer carries. */
    private suspend fun loadReviews(offer: OfferRepo) {
        val reviews = repoCatalogue.getReviewsByEan(offer.ean, 0, REVIEWS_SHOWN)
        if (reviews is Success) updateState { copy(reviewState = reviewState.copy(reviews = reviews.value)) }
    }

    /**
     * The price the user gets against the price before it: the discount in whole percent (a 100 against 80 price
     * gives 20) and the bonuses the offer earns. There is a personal price only below the old price.
     */
    private fun personalPriceOf(offer: OfferRepo): PersonalPriceState {
        val discount = if (offer.oldPrice > offer.price && offer.oldPrice > 0) ((1 - offer.price / offer.oldPrice) * 100).roundToInt() else 0
        return PersonalPriceState(
            personalPrice = offer.price, personalDiscount = discount, price = offer.price, oldPrice = offer.oldPrice,
            discount = discount, sBonuses = offer.totalBonusSpasibo, sBonusesByOffer = offer.totalBonusSpasibo,
        )
    }

    private companion object {
        const val REVIEWS_SHOWN = 3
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
