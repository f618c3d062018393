/*
 * Builds an analytics event for one review action on a product. The action's eventName becomes the
 * event name. The params carry the four product fields, plus rating fields for some actions.
 */
package review

import analytics.AnalyticsEvent
import analytics2.EventLogging
import app.named.NamedItem

class ReviewAnalyticsEvent(
    private val action: ReviewAction,
    private val product: ProductUnderReview,
    private val rating: Float = 0f,
    private val hasError: Boolean = false
) : NamedItem, AnalyticsEvent, EventLogging {

    override val name: String
        get() = action.eventName

    /**
     * Each read returns a new copy, so callers cannot change eventParams.
     */
    override val params: Map<String, Any>
        get() = eventParams.toMap()

    /**
     * This must stay above the init block, which writes into it.
     */
    private val eventParams: MutableMap<String, Any> = mutableMapOf(
        "item_id" to product.itemId,
        "item_name" to product.itemName,
        "item_price" to product.itemPrice,
        "item_rating" to product.itemRating
    )

    init {
        // SENT adds the rating and the error flag. CLOSED, LIKED and DISLIKED add only the rating.
        // Other actions keep just the product fields and ignore rating and hasError.
        when (action) {
            ReviewAction.SENT -> {
                eventParams["review_rating"] = rating
                eventParams["review_error"] = hasError
            }

            ReviewAction.CLOSED, ReviewAction.LIKED, ReviewAction.DISLIKED -> {
                eventParams["review_rating"] = rating
            }

            else -> Unit
        }
    }

    enum class ReviewAction(val eventName: String) {
        BLOCK_VIEWED(eventName = "reviews_viewed"),
        SEE_ALL(eventName = "reviews_see_all"),
        WRITTEN(eventName = "reviews_written"),
        SENT(eventName = "reviews_sent"),
        CLOSED(eventName = "reviews_closed"),
        LIKED(eventName = "reviews_liked"),
        DISLIKED(eventName = "reviews_disliked")
    }
}
