/*
 * Describes the item_clicked event, flagged not visible, with one integer parameter under a key
 * the caller names.
 */
package analytics.events2

import analytics.events4.LogEvent
import analytics2.EventLogging
import app.analytics4.AnalyticsEvent

class ItemClickedEvent(
  private val paramName: String,
  private val paramValue: Int
) : AnalyticsEvent, EventLogging, LogEvent {
  override val name get() = "item_clicked"
  override val isVisible get() = false
  /**
   * Each read rebuilds a single-entry map from the constructor values.
   */
  override val params get() = mapOf(paramName to paramValue)
}
