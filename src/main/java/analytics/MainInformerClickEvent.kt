/*
 * Event named main_informer_clicked that carries the strategy and title as params; the params map
 * is built again on each read, and isVisible returns false.
 */
package analytics

import analytics.events4.AnalyticsEvent as EventsAnalyticsEvent
import app.analytics4.AnalyticsEvent
import app.named.NamedItem

class MainInformerClickEvent(
    private val strategy: Int,
    private val title: String
) : EventsAnalyticsEvent, AnalyticsEvent, NamedItem {
    
    override val name: String = "main_informer_clicked"
    
    override val params get() = mapOf(
        "strategy" to strategy,
        "title" to title
    )
    
    override fun isVisible(): Boolean = false
}
