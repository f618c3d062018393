/*
 * Converts each clickstream event into an analytics event through the builder and records it right
 * away through the repository, with no buffering.
 */
package app.analytics2

import builder.EventBuilder
import clickstream.ClickstreamEvent
import model.AnalyticsEvent
import repository.AnalyticsRepository

class ClickstreamTracker(private val analyticsRepository: AnalyticsRepository, private val eventBuilder: EventBuilder) : OfferDao {
    override fun track(clickstreamEvent: ClickstreamEvent) {
        val event: AnalyticsEvent = eventBuilder.build(clickstreamEvent)
        analyticsRepository.track(event)
    }
}
