package locator

import kotlinx.coroutines.flow.StateFlow
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * The "buy together" (VMT) offers a screen shows after a purchase, loaded from the recommendations
 * on demand (SpecialsStartupModule binds one under the ScreenTag and one under the VmtScreenTag name).
 */
interface ServiceLocator2 {
    suspend fun load()

    fun getOffersFlow(): StateFlow<List<OfferRepo>>

    /** Offers are loaded to show: the screens open their VMT sheet only then. */
    fun isAvailable(): Boolean = getOffersFlow().value.isNotEmpty()

    /** The recommendation slot the offers come from (the sheet reports under it). */
    fun getNeonEventName(): RecommendationSlot
}
