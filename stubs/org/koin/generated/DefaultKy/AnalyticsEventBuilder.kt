// Stand-in for the click-stream analytics SDK's event builder (not in the tree): the device details it adds come from the SDK's collection service, which is not reachable here, so the event is passed on as built.
package org.koin.generated.DefaultKy

import platform.mobile.clickstream.models.data.ClickstreamEvent

class AnalyticsEventBuilder {
    fun build(event: ClickstreamEvent): ClickstreamEvent = event
}
