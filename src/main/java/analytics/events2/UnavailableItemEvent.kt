/*
 * Describes the unavailable_item event, flagged visible, with one integer parameter under a key
 * the caller names.
 */
package analytics.events2

import analytics.events4.LogEvent
import analytics2.EventLogging
import app.analytics4.AnalyticsEvent

class UnavailableItemEvent(
  private val paramName: String,
  private val paramValue: Int
) : AnalyticsEvent, EventLogging, LogEvent {
  override val name get() = "unavailable_item"
  override val isVisible get() = true
  /**
   * The map holds exactly one entry, keyed by whatever name the caller passed.
   */
  override val params get() = mapOf(paramName to paramValue)
}
