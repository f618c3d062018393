package interactor

import kotlinx.coroutines.flow.MutableSharedFlow
import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.models.OfferViewState

/** What the legacy product card's view model shares with its views: the loaded offers, the cart amount, whether comments show. */
class FeatureFlags {
    val offerStateFlow = MutableSharedFlow<OfferViewState>(replay = 1)
    val offersFlow = MutableSharedFlow<List<OfferViewState>>(replay = 1)
    val cartAmountFlow = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 1)
    val commentsVisibleFlow = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1)
}
