package renrino

import analytics4.AnalyticsManager
import analoguesstate.RenrinoEffect
import app.cart.CartRepository
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductListViewState
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import kotlinx.coroutines.launch
import renrino.model.CommonInteractor
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * The analogues sheet's model (ru.sylalio.lanmenix.offer.renrino.RenrinoBottomSheetScreen): loads the offer when the
 * sheet opens, hands it on as the request of the analogues' list, shows the list's state and forwards the user's
 * actions to the list.
 */
class AnalogueViewModel(
    private val sessionStateHolder: UserRepository,
    private val repoCatalogue: RepoCatalogue,
    private val cartRepository: CartRepository,
    private val analyticsManager: AnalyticsManager,
) : StateViewModel<CommonInteractor, CartActionPayload, RenrinoEffect>(CommonInteractor()) {

    val uiState get() = state
    val effects get() = eventsFlow

    /** Loads the offer [offerId] once; the analogues' list starts on it. */
    fun onOpened(offerId: Int) {
        if (currentState().detail != null) return
        scope.launch {
            repoCatalogue.getFullOffer(offerId)
                .onSuccess { offer -> updateState { withOffer(offer) } }
                .onFailure { emitValue(RenrinoEffect.ShowToast(it.message.orEmpty())) }
        }
    }

    /** The analogues' list changed (loaded, loading, amounts). */
    fun showEvent(analogs: HorizontalProductListViewState) = updateState { copy(analogs = analogs) }

    /** A user action on an analogue goes to the list's model. */
    fun select(action: CartActionPayload) = emitValue(RenrinoEffect.ForwardToList(action))

    // The status hint shows for an offer the user has in the cart.
    private fun CommonInteractor.withOffer(offer: OfferRepo) = copy(
        product = CommonInteractor.Product(
            title = offer.name,
            imageUrl = offer.pictures.firstOrNull().orEmpty(),
            manufacturer = offer.vendor.takeIf { it.isNotBlank() }?.let { CommonInteractor.Manufacturer(it) },
            price = offer.price,
            oldPrice = offer.oldPrice,
            status = offer.getStatus(0),
        ),
        detail = offer,
        showHint = cartRepository.getCartItems().any { it.id == offer.id },
        analogsRequest = offer,
    )
}
