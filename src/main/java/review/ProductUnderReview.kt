/*
 * Holds the product fields that review analytics reports, and builds them from an OfferRepo.
 */
package review

import java.io.Serializable
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

data class ProductUnderReview(
    val itemId: String,
    val itemName: String,
    val itemPrice: Double,
    val itemRating: Int
) : Serializable {
    companion object ProductFactory {
        /**
         * This extension lives inside the companion, so callers must have ProductFactory in scope.
         * The id is turned into a String.
         */
        fun OfferRepo.fromOffer(): ProductUnderReview {
            return ProductUnderReview(
                itemId = id.toString(),
                itemName = name,
                itemPrice = price,
                itemRating = rate
            )
        }
    }
}
