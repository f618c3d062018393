/*
 * Holds display data for one analogue offer; the defaults (id -1, ERROR status, empty strings,
 * zero prices) allow building it before real data exists.
 */
package evrovel

import ru.sylalio.lanmenix.core.data.catalogue.model.IngredientRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus

data class AnalogueOffer(
    val id: Int = -1,
    val status: OfferStatus = OfferStatus.ERROR,
    val picture: String = "",
    val name: String = "",
    val ingredient: IngredientRepo? = null,
    val price: Double = 0.0,
    val oldPrice: Double = 0.0
)
