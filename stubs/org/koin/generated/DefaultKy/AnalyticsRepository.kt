// Stand-in for the click-stream analytics SDK's repository (not in the tree): its collection service is not reachable here, so a submitted event is only logged.
package org.koin.generated.DefaultKy

import platform.mobile.clickstream.models.data.ClickstreamEvent

class AnalyticsRepository {
    fun submit(event: ClickstreamEvent) {
        DiLogger2.log("CLICKSTREAM", "not sent (no click-stream service) - ${event.eventAction}")
    }
}
