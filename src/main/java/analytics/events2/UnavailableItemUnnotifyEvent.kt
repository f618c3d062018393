/*
 * Describes the visible unavailable_item_unnotify event, holding one integer parameter under a key
 * the caller supplies.
 */
package analytics.events2

import analytics.events4.LogEvent
import analytics2.EventLogging
import app.analytics4.AnalyticsEvent

class UnavailableItemUnnotifyEvent(
  private val paramName: String,
  private val paramValue: Int
) : AnalyticsEvent, EventLogging, LogEvent {
  override val name get() = "unavailable_item_unnotify"
  override val isVisible get() = true
  /**
   * It is built fresh on each access from the constructor arguments, which it uses unchanged.
   */
  override val params get() = mapOf(paramName to paramValue)
}
