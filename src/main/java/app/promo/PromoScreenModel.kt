package app.promo

import app.mvi.ScopedDelegate
import app.recommendation2.RecommendationSlot
import app.ui.VisibleState
import kotlinx.coroutines.flow.StateFlow
import promo3.PromoItemState
import promo3.PromoListItemState

/** The promotions block of a screen: its state, the slot it loads for, and its Neon reports. */
interface PromoScreenModel : ScopedDelegate {
    fun reportScreenShown()

    fun trackEvent(eventName: RecommendationSlot)

    fun onPromoClicked(item: String)

    fun onPromosShown(promos: List<PromoItemState>)

    val uiState: StateFlow<PromoListItemState>

    fun onVisibleItemsChanged(visibleState: VisibleState)
}
