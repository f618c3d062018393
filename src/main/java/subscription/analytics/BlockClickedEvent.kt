/*
 * Analytics event for a click on the subscription block, sending the screen where the click
 * happened as block_type.
 */
package subscription.analytics

import app.analytics4.AnalyticsEvent
import app.named.NamedItem
import ru.sylalio.lanmenix.core.model.enums.Source

class BlockClickedEvent(
    private val source: Source,
) : NamedItem, AnalyticsEvent {
    override val name: String
        get() = "product_sub_block_clicked"

    override fun isVisible(): Boolean = false

    override val params: Map<String, Any>
        get() {
            val screen =
                when (source) {
                    // Only these four sources report their own screen. Any other source is
                    // reported as the cart main screen.
                    Source.LISTING,
                    Source.PRODUCT_OFFER_MAIN,
                    Source.CHECKOUT,
                    Source.THANKS_PAGE_SUCCESS,
                    -> source.screen
                    else -> Source.CART_MAIN.screen
                }

            return mapOf("block_type" to screen)
        }
}
