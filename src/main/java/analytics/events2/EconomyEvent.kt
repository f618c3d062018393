/*
 * Reports one offer name as an economy event that is flagged not visible.
 */
package analytics.events2

import analytics.events4.LogEvent
import analytics2.EventLogging
import app.analytics4.AnalyticsEvent

class EconomyEvent(private val offerName: String) : AnalyticsEvent, EventLogging, LogEvent {
  override val name get() = "economy"
  override val isVisible get() = false
  /**
   * The key is fixed; only the value comes from the caller.
   */
  override val params get() = mapOf("listing" to offerName)
}
