/*
 * Holds the promotion page's state and turns its events into repository calls and one-shot events.
 * A load sets Loading, fetches the promotion, its offers and its legal note in turn, and replaces
 * the state with a PromoDetailsInfo. After that, cart changes and favourite toggles patch that
 * info through updateDetails. Before a load succeeds those patches change nothing.
 */
package ru.sylalio.lanmenix.catalogue.promo.details

import app.cart.CartRepository
import app.catalogue.CatalogueEvent
import app.catalogue.PromoDetailsEvent
import app.catalogue.PromoDetailsInitData
import app.catalogue.PromoDetailsLegalInfoViewState
import app.catalogue.PromoDetailsScreenState
import app.catalogue.PromoDetailsState
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import favourites.FavouritesRepository
import installment.datasource.PromoCoordinator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

/**
 * The promotion's page: the promotion found by its code on the server, its products (the offers
 * of its offer ids) with the user's cart amounts and favourites, and its organiser's legal note.
 */
class PromoDetailsViewModel(
    private val repoPromo: PromoCoordinator,
    private val repoCatalogue: RepoCatalogue,
    private val repoCart: CartRepository,
    private val repoFavourites: FavouritesRepository,
    private val repoUser: UserRepository,
    private val repoRegions: RegionRepository,
) : StateViewModel<PromoDetailsScreenState, CatalogueEvent, PromoDetailsEvent>(PromoDetailsScreenState()) {

    /**
     * Collection starts before any load, so cart updates that arrive while loading are dropped.
     * The loaded state reads the cart directly instead.
     */
    init {
        // The page's amounts follow the cart wherever it changes.
        scope.launch {
            repoCart.cartState.collectLatest { cart ->
                updateDetails { copy(cartItems = cart.cartItems) }
            }
        }
    }

    /**
     * Applies transform only when the page is loaded. In any other state the state is returned
     * unchanged.
     */
    private fun updateDetails(transform: PromoDetailsState.PromoDetailsInfo.() -> PromoDetailsState.PromoDetailsInfo) = updateState {
        (promoDetailsState as? PromoDetailsState.PromoDetailsInfo)?.let { copy(promoDetailsState = it.transform()) } ?: this
    }

    private fun load(promoId: String) {
        updateState { copy(promoDetailsState = PromoDetailsState.Loading) }
        scope.launch {
            // Only the first promotion returned for the single code is used. A failed fetch and an
            // empty answer both count as not found.
            val promo = repoPromo.fetchPromosByCodes(arrayOf(promoId)).getOrNull()?.firstOrNull()
            if (promo == null) {
                updateState { copy(promoDetailsState = PromoDetailsState.Error) }
                // The Error state is set before the event is emitted, so the screen navigates back
                // with Error already in place.
                emitValue(PromoDetailsEvent.OnPromoDetailNotFound)
                return@launch
            }
            // A promotion without products still shows its header and terms.
            val offers = if (promo.offerIds.isEmpty()) emptyList()
            else repoCatalogue.getOffersByIds(promo.offerIds.toTypedArray(), false).getOrDefault(emptyList())
            // A failed offer fetch gives an empty list, and a failed legal fetch leaves legalInfo
            // null. Neither failure stops the page from loading.
            val legal = repoPromo.fetchLegalPromo(promoId).getOrNull()
            updateState {
                copy(
                    title = promo.name,
                    promoDetailsState = PromoDetailsState.PromoDetailsInfo(
                        promo = promo,
                        offers = offers,
                        favourites = repoFavourites.getFavouriteIds(),
                        eanNotifyOfferListInDB = emptyList(),
                        isUserAdult = repoUser.isAdult(),
                        isUserAuthorized = repoUser.isAuthorized(),
                        erDeliveryAvailableByToggle = false,
                        installmentAvailableByToggle = false,
                        legalInfo = legal?.let { PromoDetailsLegalInfoViewState(it.compositeText, it.phonePart) },
                        cartItems = repoCart.getCartItems(),
                        promoInitData = PromoDetailsInitData(currentRegion = repoRegions.getCurrentRegion()),
                    ),
                )
            }
        }
    }

    override fun handleAction(action: CatalogueEvent) {
        // details is null until a promotion has loaded. Until then, sharing emits SharePromo(null)
        // and a legal-text tap does nothing.
        val details = currentState().promoDetailsState as? PromoDetailsState.PromoDetailsInfo
        when (action) {
            is CatalogueEvent.InitData -> load(action.promoId)
            CatalogueEvent.OnBackClick -> emitValue(PromoDetailsEvent.NavigateBack)
            CatalogueEvent.OnMenuItemCLicked -> emitValue(PromoDetailsEvent.SharePromo(details?.promo))
            is CatalogueEvent.OnOfferItemClick -> emitValue(PromoDetailsEvent.OnOfferItemClick(action.offer, action.position))
            // The legal note is fetched again for its url, keyed by the loaded promotion's id as a
            // string. A failed fetch emits no event.
            CatalogueEvent.OnLegalInfoTextClick ->
                details?.let { scope.launch { repoPromo.fetchLegalPromo(it.promo.id.toString()).getOrNull()?.let { legal -> emitValue(PromoDetailsEvent.OnOpenLegalInfoDetails(legal.url)) } } }
            is CatalogueEvent.OnItemAmountChanged -> scope.launch {
                val offer = action.offer
                // The cart's preorder flag wins over the offer's own. For example, an item already
                // in the cart as a preorder keeps that flag.
                val preorder = repoCart.getCartItems().find { it.id == offer.id }?.preorder ?: offer.preorder
                repoCart.trackButtonClick(
                    offer.id, offer.price, action.amount, action.buttonType, EventSource.Other, Source.PROMO,
                    offer.adultsOnly, offer.isVMT, preorder, false,
                )
            }
            is CatalogueEvent.OnFavouriteClick -> scope.launch {
                repoFavourites.setFavourite(EventSource.Other, action.offer.id, action.offer.name, action.isFavourite)
                // The ids are read back from the repository after the toggle, so the page shows
                // what was stored.
                updateDetails { copy(favourites = repoFavourites.getFavouriteIds()) }
            }
            else -> Unit
        }
    }
}
