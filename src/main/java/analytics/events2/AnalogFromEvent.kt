/*
 * Describes the analog_from event, which is flagged visible and carries one integer under a key
 * the caller chooses.
 */
package analytics.events2

import analytics.events4.LogEvent
import analytics2.EventLogging
import app.analytics4.AnalyticsEvent

class AnalogFromEvent(
  private val paramName: String,
  private val paramValue: Int
) : AnalyticsEvent, EventLogging, LogEvent {
  override val name get() = "analog_from"
  override val isVisible get() = true
  /**
   * A new one-entry map is built on every read.
   */
  override val params get() = mapOf(paramName to paramValue)
}
