package offermodel

import app.cart.CartRepository
import app.catalog.state.CartActionPayload
import app.offer.mapper.OfferItemMapper
import app.recommendation.Caller
import app.recommendation2.RecommendationSlot
import app.special.AppAction
import app.specialoffers.state.RecommendationData
import app.ui.FlowUtils
import events.EventWrapper
import favourites.FavouritesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.specials.SpecialListScreenModel
import ru.sylalio.lanmenix.specials.SpecialModelStrategy
import specialseffects.SpecialListEffect

/**
 * A specials block over the recommendation loader: the offers recommended for [slot] (a search
 * text, a limit and the offers they stand beside narrow them), shown as horizontal cards with the cart amounts and favourites.
 * A tap opens the offer, the header opens the whole list; amounts and favourites go to the cart
 * and favourites repositories, and the cards are rebuilt from the loaded offers.
 */
class OfferModelImpl(
    private val slot: RecommendationSlot?,
    private val searchText: String,
    private val limit: Int?,
    private val productIds: List<String>,
    private val caller: Caller,
    private val cartRepository: CartRepository,
    private val favourites: FavouritesRepository,
    private val itemMapper: OfferItemMapper,
) : SpecialListScreenModel<SpecialModelStrategy>() {

    private val state = MutableStateFlow(RecommendationData())
    private val effectBuffer = FlowUtils.createBuffer<EventWrapper<SpecialListEffect>?>()
    private var offers: List<OfferRepo> = emptyList()
    private var loaded = false

    override val sortingOption: StateFlow<RecommendationData> = state.asStateFlow()
    override val effects: SharedFlow<EventWrapper<SpecialListEffect>?> = effectBuffer.asSharedFlow()

    init {
        fetchOffers()
    }

    /** With force false, a block that already loaded keeps its offers. */
    fun fetchOffers(force: Boolean = false) {
        if (loaded && !force) return
        loaded = true
        scope.launch {
            offers = runCatching {
                caller(slot ?: RecommendationSlot.OFFER_RECOMMENDATION_FAVOURITES, productIds = productIds, query = searchText, limit = limit)
            }.getOrElse {
                loaded = false
                emptyList()
            }
            publish()
        }
    }

    private suspend fun publish() {
        val cart = cartRepository.getCartItems()
        val favouriteIds = favourites.getFavourites().filter { it.status }.map { it.id }.toSet()
        state.value = RecommendationData(
            items = offers.map { itemMapper.toOfferItem(it, cart, it.id in favouriteIds, false, false) },
        )
    }

    override fun onAction(action: AppAction) {
        when (action) {
            is AppAction.FetchOffers -> fetchOffers(action.force)
            is AppAction.OnSpecialBlockAction -> onBlockAction(action.blockAction)
            AppAction.ClearAll -> {
                offers = emptyList()
                loaded = false
                state.value = RecommendationData()
            }
            // The block is on screen again: load it if it has nothing yet.
            is AppAction.Visibility -> fetchOffers()
            is AppAction.OnCategorySelected -> Unit
        }
    }

    private fun onBlockAction(payload: CartActionPayload) {
        when (payload) {
            is CartActionPayload.ProductSelected ->
                payload.productId.toIntOrNull()?.let { effectBuffer.tryEmit(EventWrapper(SpecialListEffect.OpenOffer(it))) }
            is CartActionPayload.NotifyClicked ->
                offers.getOrNull(payload.position)?.let { effectBuffer.tryEmit(EventWrapper(SpecialListEffect.OpenOffer(it.id))) }
            CartActionPayload.HeaderClick, CartActionPayload.Empty ->
                effectBuffer.tryEmit(EventWrapper(SpecialListEffect.OpenRecommendations(0)))
            is CartActionPayload.OfferButtonClick -> offers.getOrNull(payload.position)?.let { offer ->
                setAmount(offer, amountInCart(offer.id) + offer.minBuyAmount.coerceAtLeast(1))
            }
            is CartActionPayload.QuantityChanged -> offers.getOrNull(payload.position)?.let { offer ->
                setAmount(offer, payload.quantity)
            }
            is CartActionPayload.FavouriteClicked -> offers.getOrNull(payload.position)?.let { offer ->
                scope.launch {
                    favourites.setFavourite(EventSource.Other, offer.id, offer.name, !favourites.isFavourite(offer.id))
                    publish()
                }
            }
            CartActionPayload.Reload, CartActionPayload.Update -> fetchOffers(force = true)
            else -> Unit
        }
    }

    private fun amountInCart(offerId: Int): Int = cartRepository.getCartItems().firstOrNull { it.id == offerId }?.amount ?: 0

    private fun setAmount(offer: OfferRepo, amount: Int) {
        scope.launch {
            cartRepository.postCartItems(listOf(PostCartItemApi(id = offer.id, amount = amount)))
            publish()
        }
    }
}
