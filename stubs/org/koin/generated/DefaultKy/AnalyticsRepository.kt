// Stand-in for the click-stream analytics SDK (not in the tree): its collection service is not reachable here, so a submitted event is only logged.
package org.koin.generated.DefaultKy

class AnalyticsRepository {
    fun submit(event: ClickstreamEvent) {
        DiLogger2.log("CLICKSTREAM", "not sent (no click-stream service) - ${event.eventName}")
    }
}
