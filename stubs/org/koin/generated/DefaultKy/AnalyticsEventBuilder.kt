// Stand-in for the click-stream analytics SDK (not in the tree): turns the collected name, category and properties into an event.
package org.koin.generated.DefaultKy

class AnalyticsEventBuilder {
    fun build(builder: ClickstreamEventBuilder): ClickstreamEvent =
        ClickstreamEvent(builder.eventName, builder.category, builder.properties.toMap())
}
