/*
 * Describes the visible unavailable_item_notify event with a single integer parameter under a key
 * the caller supplies.
 */
package analytics.events2

import analytics.events4.LogEvent
import analytics2.EventLogging
import app.analytics4.AnalyticsEvent

class UnavailableItemNotifyEvent(
  private val paramName: String,
  private val paramValue: Int
) : AnalyticsEvent, EventLogging, LogEvent {
  override val name get() = "unavailable_item_notify"
  override val isVisible get() = true
  /**
   * Duplicate keys cannot arise, since the map always holds exactly one pair.
   */
  override val params get() = mapOf(paramName to paramValue)
}
